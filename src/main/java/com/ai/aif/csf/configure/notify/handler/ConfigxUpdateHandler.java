/*
 * Applies an update message to the shared configuration cache by writing every key of the
 * message's properties into the ICache from ParserManager.
 */
package com.ai.aif.csf.configure.notify.handler;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.notify.message.ConfigxUpdateMessage;
import com.ai.aif.csf.configure.parser.ParserManager;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigxUpdateHandler extends IMessageHandler.AbstractMessageHandler<ConfigxUpdateMessage> {
	
	private static final transient Logger LOG = LoggerFactory.getLogger(ConfigxUpdateHandler.class);
	
	@Override
	public void onMessage0(HandlerContext ctx, ConfigxUpdateMessage message) {
		// A null message or null properties is a no-op.
		if (message == null || message.properties() == null) return;
		ICache cache = ParserManager.get(ICache.class);
		Properties props = message.properties();
		LOG.error("收到变更配置列表:{}",props);
		for (Object obj : props.keySet()) {
			// A non-String key makes this cast throw ClassCastException, and the remaining keys
			// are not added.
			String key = (String) obj;
			String value = props.getProperty(key);
			// Properties.getProperty returns null for non-String values, and such keys are still
			// added with null.
			if (value != null) {
				cache.add(key, value.trim());
			} else {
				cache.add(key, value);
			}
		}
	}
	
	

}
