/*
 * Walks one encoded message part by part: magic, serialize type, body length, then body. The byte
 * writer relies on the three header calls coming before visitBody, and get returns whatever
 * visitBody built.
 */
package com.ai.aif.csf.configure.notify.visitor;

import java.io.IOException;

public interface MessageVisitor<T> {
    
    void visitMagic(short magic);
    
    void visitSerializeType(byte type);
    
    void visitBodyLen(int bodyLen);
    
    void visitBody(byte[] bytes) throws IOException;
    
    T get();
    
    /**
     * Each header value is kept in a field so a subclass's visitBody can read it. ref holds the
     * result and stays null until a subclass sets it.
     */
    public static abstract class AbstractMessageByteVisitor<T> implements MessageVisitor<T> {
        protected short magic;
        protected byte serializeType;
        protected int bodyLen;
        protected T ref;
        
        @Override
        public void visitMagic(short magic) {
            this.magic = magic;
        }
        
        @Override
        public void visitSerializeType(byte type) {
            this.serializeType = type;
        }
        
        @Override
        public void visitBodyLen(int bodyLen) {
            this.bodyLen = bodyLen;
        }
        
        @Override
        public T get() {
            return this.ref;
        }
    }
    
}
