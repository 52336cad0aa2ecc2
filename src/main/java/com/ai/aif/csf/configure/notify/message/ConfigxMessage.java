/*
 * Common contract for the message kinds plus the wire framing constants. The header is a 2-byte
 * magic, a 1-byte serialize type and a 4-byte body length.
 */
package com.ai.aif.csf.configure.notify.message;

import java.io.Serializable;

public interface ConfigxMessage extends Serializable {

	public MessageType type();
	
	public String version();
	
	public void version(String version);
	
	public String domain();
	
	public enum MessageType {
		BEAT, UPDATE, NOTIFY,
	}
	
	interface Values {

		short MAGIC = 23100;

		byte JAVA_SERIALIZE = 1;
	}

	interface Lengths {

		/**
		 * 16 * 1024 * 1024 = 16,777,216 bytes. MessageByteBufferReader reads a body only when its
		 * length is below this.
		 */
		int FRAME_MAX_LENGTH = 1024 * 1024 * 16;

		int MAGIC_LEN = 2;

		int SERIALIZE_LEN = 1;

		int BODY_LEN = 4;

		/**
		 * 2 + 1 + 4 = 7 bytes.
		 */
		int HEAD_LEN = MAGIC_LEN  // magic
		             + SERIALIZE_LEN // serialize type 
		             + BODY_LEN; // body length 
	}
	
}
