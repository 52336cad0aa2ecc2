/*
 * Builds a ready-to-read ByteBuffer holding the header values stored by the earlier visit calls,
 * followed by the body bytes.
 */
package com.ai.aif.csf.configure.notify.visitor;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MessageByteBufferWriter extends MessageVisitor.AbstractMessageByteVisitor<ByteBuffer> {
    
    @Override
    public void visitBody(byte[] bytes) throws IOException {
        // The capacity fits exactly one header plus bodyLen, so body bytes longer than bodyLen
        // overflow the buffer.
        ref = ByteBuffer.allocate(ConfigxMessage.Lengths.HEAD_LEN + bodyLen);
        ref.putShort(magic);
        ref.put(serializeType);
        ref.putInt(bodyLen);
        ref.put(bytes);
        // Flipping sets position to zero and limit to the bytes written, so callers of get read
        // from the start.
        ref.flip();
    }
    
}
