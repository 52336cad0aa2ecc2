/*
 * Checked exception with no message or fields, holding only a serialization version id.
 */
package com.ai.aif.csf.configure.ssh2.transport;

public class NegotiateException extends Exception
{
	private static final long serialVersionUID = 3689910669428143157L;
}
