/*
 * Accepts notify messages and ignores them, because the handler body is empty.
 */
package com.ai.aif.csf.configure.notify.handler;

import com.ai.aif.csf.configure.notify.message.ConfigxNotifyMessage;

public class ConfigxNotifyHandler extends IMessageHandler.AbstractMessageHandler<ConfigxNotifyMessage> {

	@Override
	public void onMessage0(HandlerContext ctx, ConfigxNotifyMessage message) {
	}

}
