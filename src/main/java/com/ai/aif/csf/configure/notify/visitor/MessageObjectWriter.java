/*
 * Rebuilds a ConfigxMessage by deserializing the body bytes with the binary Java serializer. The
 * header values from the other visit methods are stored but not used here, and get returns null
 * until visitBody has run.
 */
package com.ai.aif.csf.configure.notify.visitor;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;
import com.ai.aif.csf.configure.notify.serialize.ISerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class MessageObjectWriter extends MessageVisitor.AbstractMessageByteVisitor<ConfigxMessage> {
    private ISerializer serializer = ISerializer.Factory.getSerializer(ISerializer.SerializeType.BINARY_JAVA);
    
    @Override
    public void visitBody(byte[] bytes) throws IOException {
        ref = (ConfigxMessage) serializer.deserialize(new ByteArrayInputStream(bytes), true);
    }
    
}
