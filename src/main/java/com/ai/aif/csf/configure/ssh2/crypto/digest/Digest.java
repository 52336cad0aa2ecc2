/*
 * Hashing interface: feed bytes through any update overload, then write the digest into an output
 * array, optionally at an offset.
 */
package com.ai.aif.csf.configure.ssh2.crypto.digest;

public interface Digest {

	public int getDigestLength();

	public void update(byte input);

	public void update(byte[] input);

	public void update(byte[] input, int offset, int len);

	public void reset();

	public void digest(byte[] out);

	public void digest(byte[] out, int offset);

}
