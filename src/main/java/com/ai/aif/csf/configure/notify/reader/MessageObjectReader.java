/*
 * Replays an in-memory message object as the visitor calls a byte reader would make: the standard
 * magic, the Java serialize type id, then the length and bytes of its Java-serialized form.
 */
package com.ai.aif.csf.configure.notify.reader;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;
import com.ai.aif.csf.configure.notify.serialize.ISerializer;
import com.ai.aif.csf.configure.notify.visitor.MessageVisitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MessageObjectReader implements MessageReader {

	private ISerializer serializer = ISerializer.Factory.getSerializer(ISerializer.SerializeType.BINARY_JAVA);

	private Object message;

	public MessageObjectReader(Object message) {
		this.message = message;

	}

	@Override
	public <T> MessageVisitor<T> accept(MessageVisitor<T> visitor) throws IOException {
		visitor.visitMagic(ConfigxMessage.Values.MAGIC);
		visitor.visitSerializeType(ISerializer.SerializeType.BINARY_JAVA.id());
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Serializing into memory first makes the body length known before visitBodyLen is called.
		serializer.serialize(message, stream);
		byte[] bytes = stream.toByteArray();
		visitor.visitBodyLen(bytes.length);
		visitor.visitBody(bytes);
		return visitor;
	}

}
