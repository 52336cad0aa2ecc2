package com.ai.aif.csf.asm.commons;

import com.ai.aif.csf.asm.Label;

/**
 * Generates instructions to switch over a range of integers.
 *
 */
public interface TableSwitchGenerator {
    
    /**
     * Emits the code for case key; end is the label passed in for the end of the switch.
     */
    void generateCase(int key, Label end);
    
    void generateDefault();
}
