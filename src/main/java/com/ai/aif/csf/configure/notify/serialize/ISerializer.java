/*
 * Abstracts writing an object to a stream and reading it back, with variants that choose whether
 * to close the stream. Factory.getSerializer returns a new JavaSerializer on each call for every
 * type, including types without their own implementation. SerializeType gives each format a byte
 * id and a lowercase name, and maps both back to the constant.
 */
package com.ai.aif.csf.configure.notify.serialize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public interface ISerializer {

	public void serialize(Object o, OutputStream out) throws IOException;
	
	public void serialize(Object o, OutputStream out, boolean closeStream) throws IOException;
	
	public Object deserialize(InputStream in) throws IOException;
	
	public Object deserialize(InputStream in, boolean closeStream) throws IOException;
	
	public static class Factory {

		private Factory() {
		}

		public static ISerializer getSerializer(SerializeType type) {

			switch (type) {

			case BINARY_JAVA:
				return new JavaSerializer();
			// Every other type falls back to Java serialization.
			default:
				return new JavaSerializer();
			}
		}
	}

	public enum SerializeType {
		XML((byte) 1, "xml"), 
		JSON((byte) 2, "json"), 
		BINARY_JAVA((byte) 3, "binary_java"), 
		BINARY_KRYO((byte) 4, "binary_kryo"), 
		BINARY_FST((byte) 5, "binary_fst"), 
		/**
		 * UNKNOWN is put in neither lookup map. The getters return it for any key they do not
		 * find, including id 0 and the name "unknown".
		 */
		UNKNOWN((byte) 0, "unknown"),
		;

		private byte id;

		private String serializeType;

		SerializeType(byte id, String serializeType) {
			this.id = id;
			this.serializeType = serializeType;
		}

		public byte id() {
			return this.id;
		}

		public String getSerializeType() {
			return this.serializeType;
		}

		private static final Map<String, SerializeType> NAME_MAPPING = new HashMap<String, SerializeType>();
		private static final Map<Byte, SerializeType> ID_MAPPING = new HashMap<Byte, SerializeType>();

		static {
			// Names are stored lower-cased, and lookups lower-case their argument, so "JSON" and
			// "json" both give JSON.
			NAME_MAPPING.put(XML.serializeType.toLowerCase(), XML);
			NAME_MAPPING.put(JSON.serializeType.toLowerCase(), JSON);
			NAME_MAPPING.put(BINARY_JAVA.serializeType.toLowerCase(), BINARY_JAVA);
			NAME_MAPPING.put(BINARY_KRYO.serializeType.toLowerCase(), BINARY_KRYO);
			NAME_MAPPING.put(BINARY_FST.serializeType.toLowerCase(), BINARY_FST);
			ID_MAPPING.put(XML.id, XML);
			ID_MAPPING.put(JSON.id, JSON);
			ID_MAPPING.put(BINARY_JAVA.id, BINARY_JAVA);
			ID_MAPPING.put(BINARY_KRYO.id, BINARY_KRYO);
			ID_MAPPING.put(BINARY_FST.id, BINARY_FST);
		}

		public static SerializeType getSerializeType(String serialize) {
			// A null name throws NullPointerException from toLowerCase.
			SerializeType rtn = NAME_MAPPING.get(serialize.toLowerCase());
			if (rtn == null)
				rtn = UNKNOWN;
			return rtn;
		}

		public static SerializeType getSerializeType(byte id) {
			// The byte is boxed for the lookup, so id 3 gives BINARY_JAVA and id 9 gives UNKNOWN.
			SerializeType rtn = ID_MAPPING.get(id);
			if (rtn == null)
				rtn = UNKNOWN;
			return rtn;
		}
	}
}
