/*
 * Callback that takes a message buffer and its valid length; may throw IOException.
 */
package com.ai.aif.csf.configure.ssh2.transport;

import java.io.IOException;

public interface MessageHandler
{    
    void handleMessage(byte [] msg, int msglen) throws IOException;
}
