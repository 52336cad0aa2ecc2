/*
 * Handles a beat message by re-parsing each changed configuration file that this process uses.
 * Each listed name found in XVersion.USED_FILES becomes a ParseEvent, and the Parse implementation
 * registered in ParserManager under the event type's name parses it.
 */
package com.ai.aif.csf.configure.notify.handler;

import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.notify.message.BeatConfigxMessage;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeatMessageHandler extends IMessageHandler.AbstractMessageHandler<BeatConfigxMessage> {
	
	private static final transient Logger LOG = LoggerFactory.getLogger(BeatMessageHandler.class);

	@Override
	public void onMessage0(HandlerContext ctx, BeatConfigxMessage message) {
		List<String> changesFiles = message.changeFiles();
		// A beat without a change list does nothing.
		if (changesFiles == null) return;
		LOG.error("收到配置文件变更列表:{}", changesFiles);
		for (String changeFile : changesFiles) {
			if (XVersion.USED_FILES.contains(changeFile)) {
				try {
					LOG.error("重新拉去配置文件:{}并解析", changeFile);
					ParseEvent event = ParseEvent.Factory.newEvent(changeFile);
					Parse parseImpl = ParserManager.get(Parse.class, event.type().name());
					parseImpl.parse(event);
				} catch (Throwable e) {
					LOG.error("重新解析配置文件:{}失败", changeFile, e);
				}
			}
		}
		
	}

}
