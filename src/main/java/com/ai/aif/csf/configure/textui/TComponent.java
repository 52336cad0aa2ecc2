/*
 * Text element whose single method returns its content rendered as a string.
 */
package com.ai.aif.csf.configure.textui;

public interface TComponent {

    public String rendering();
}
