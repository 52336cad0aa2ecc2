/*
 * Callback contract whose single no-argument method runs a handling action.
 */
package com.ai.aif.csf.configure.context.event;

public interface EventHandler {
    public void doHandler();
}
