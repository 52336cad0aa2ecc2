/*
 * Java object serialization over buffered streams, with a class filter on reading. Every class and
 * proxy interface named in the stream must sit directly in java.lang, java.util,
 * java.util.concurrent or the message package; otherwise reading fails with InvalidClassException.
 * Each call's closeStream flag decides whether the wrapping object stream, and with it the
 * caller's stream, is closed afterwards.
 */
package com.ai.aif.csf.configure.notify.serialize;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;

public class JavaSerializer implements ISerializer{
	
	private static final transient Logger LOGGER = LoggerFactory.getLogger(JavaSerializer.class);

	/**
	 * Package of ConfigxMessage, found by cutting its class name at the last dot, giving
	 * com.ai.aif.csf.configure.notify.message.
	 */
	private static final String MESSAGE_PACKAGE = ConfigxMessage.class.getName().substring(0,
			ConfigxMessage.class.getName().lastIndexOf('.'));

	private static boolean isPermitted(String className) {
		String name = className;
		// Strips array dimensions, so "[[Ljava.lang.String;" becomes "Ljava.lang.String;" and then
		// "java.lang.String". A lone letter left over, as "I" from "[I", is a primitive array and
		// is allowed.
		while (name.startsWith("[")) {
			name = name.substring(1);
		}
		if (name.startsWith("L") && name.endsWith(";")) {
			name = name.substring(1, name.length() - 1);
		} else if (name.length() == 1) {
			return true;
		}
		int dot = name.lastIndexOf('.');
		// A name with no dot is in the default package and is rejected.
		if (dot < 0) {
			return false;
		}
		String pkg = name.substring(0, dot);
		// The package must match exactly, so subpackages such as java.util.function are rejected.
		return "java.lang".equals(pkg) || "java.util".equals(pkg) || "java.util.concurrent".equals(pkg)
				|| MESSAGE_PACKAGE.equals(pkg);
	}

	@Override
	public void serialize(Object o, OutputStream out) throws IOException {
		this.serialize(o, out,false);
	}

	@Override
	public void serialize(Object o, OutputStream out, boolean closeStream)
			throws IOException {
		
		ObjectOutputStream oo = null;
        try {
        	// Output is buffered, so the flush is what pushes the bytes to out when the stream
        	// stays open.
        	oo = new ObjectOutputStream(new BufferedOutputStream(out));
            oo.writeObject(o);
            oo.flush();
        } finally {
            if (closeStream && oo != null) {
                oo.close();
            }
        }
		
	}

	@Override
	public Object deserialize(InputStream in) throws IOException {
		return deserialize(in,false);
	}

	@Override
	public Object deserialize(InputStream in, boolean closeStream)
			throws IOException {
		ObjectInputStream oin = null;
		Object rtn = null;
		try {
			// The check runs before any class is loaded; proxy interfaces are checked one by one,
			// and any single rejected one fails the read.
			oin = new ObjectInputStream(new BufferedInputStream(in)) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isPermitted(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not permitted in message body");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					for (String itf : interfaces) {
						if (!isPermitted(itf)) {
							throw new InvalidClassException(itf, "class not permitted in message body");
						}
					}
					return super.resolveProxyClass(interfaces);
				}
			};
			rtn = oin.readObject();
		} catch (ClassNotFoundException e) {
			LOGGER.error("反序列化失败", e);
			// ClassNotFoundException is wrapped so callers handle only IOException. A rejected
			// class already arrives as InvalidClassException, which is an IOException.
			throw new IOException(e);
		} finally {
			if (closeStream && oin != null) {
				oin.close();
			}
		}
		return rtn;
	}

}
