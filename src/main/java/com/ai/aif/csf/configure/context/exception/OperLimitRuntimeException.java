/*
 * Unchecked exception carrying only a message, so it can be thrown without a throws declaration.
 */
package com.ai.aif.csf.configure.context.exception;

public class OperLimitRuntimeException extends RuntimeException{
    private static final long serialVersionUID = 1L;

    public OperLimitRuntimeException(String message) {
        super(message);
    }

}
