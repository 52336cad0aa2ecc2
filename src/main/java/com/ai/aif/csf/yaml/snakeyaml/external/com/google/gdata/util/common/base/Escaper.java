package com.ai.aif.csf.yaml.snakeyaml.external.com.google.gdata.util.common.base;

/**
 * An object that converts literal text to escaped or quoted text. One of this
 * interface's methods accepts its input as an {@link Appendable} object and
 * writes the escaped output there. Because of this, this interface supports
 * escaping of arbitrarily large text. Typically, when using this interface, one
 * will simply pass a suitable implementation of {@link Appendable} such as a
 * {@link StringBuilder} as the output object, and call {@link String#toString}
 * to read out the escaped output.
 */
public interface Escaper {

    /**
     * Returns an {@link Appendable} instance which wraps {@code out}, and which
     * escapes using the present implementation all content written to it.
     * 
     * @param out the Appendable to which to write escaped output.
     * @return a reference to the passed-in Appendable, which will cause escaped
     *         output to be written to it.
     */
    public abstract Appendable escape(Appendable out);

    /**
     * String form of escaping; the Appendable form above suits text too large to hold in one
     * string.
     */
    public abstract String escape(String string);
}
