/*
 * Source of one message that replays its parts to a MessageVisitor and returns that same visitor.
 * Byte readers share the magic check kept in AbstractMessageByteReader.
 */
package com.ai.aif.csf.configure.notify.reader;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;
import com.ai.aif.csf.configure.notify.visitor.MessageVisitor;

import java.io.IOException;

public interface MessageReader {

	<T> MessageVisitor<T> accept(MessageVisitor<T> visitor) throws IOException;

	abstract class AbstractMessageByteReader implements MessageReader {
		protected short magic;

		protected boolean isValid() {
			if (this.magic != ConfigxMessage.Values.MAGIC) {
				return false;
			}
			return true;
		}
	}
	
}
