/*
 * Decodes one framed message from a SocketChannel into calls on a MessageVisitor. It reads the
 * 7-byte header, checks the magic, reports the serialize type and body length, then reads and
 * reports the body. The magic and body length are kept in fields, so one instance decodes one
 * frame at a time.
 */
package com.ai.aif.csf.configure.notify.reader;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;
import com.ai.aif.csf.configure.notify.visitor.MessageVisitor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class MessageByteBufferReader extends MessageReader.AbstractMessageByteReader {

	private final SocketChannel channel;
	private int bodyLen;

	public MessageByteBufferReader(SocketChannel channel) {
		this.channel = channel;
	}

	@Override
	public <T> MessageVisitor<T> accept(MessageVisitor<T> visitor) throws IOException {
			ByteBuffer buffer = ByteBuffer.allocate(ConfigxMessage.Lengths.HEAD_LEN);
			// The header may also arrive over several reads.
			while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
			}
			int avaliable = buffer.position();
			// If the channel ends before 7 header bytes arrive, no visit is made and the visitor
			// is returned untouched.
			if (avaliable == ConfigxMessage.Lengths.HEAD_LEN) {
				buffer.flip();

				this.magic = buffer.getShort();
				// A wrong magic stops here, and the body is never read.
				if (super.isValid()) {
					visitor.visitMagic(magic);
					visitor.visitSerializeType(buffer.get());
					this.bodyLen = buffer.getInt();
					visitor.visitBodyLen(bodyLen);
					acceptVisitBody(visitor);
				}

			}
		
		return visitor;
	}

	private <T> void acceptVisitBody(MessageVisitor<T> visitor) throws IOException {
		// Bodies of FRAME_MAX_LENGTH or more are skipped. A negative length passes this check and
		// makes allocate throw IllegalArgumentException.
		if (bodyLen < ConfigxMessage.Lengths.FRAME_MAX_LENGTH) {
			ByteBuffer buffer = ByteBuffer.allocate(bodyLen);
			// A body may arrive over several reads: read until it is full or the channel ends.
			while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
			}
			buffer.flip();
			// array() is the whole backing array, so if the channel ended early its tail stays
			// zero-filled.
			visitor.visitBody(buffer.array());
		}
	}
}
