package com.ai.aif.csf.asm.util;

import com.ai.aif.csf.asm.Label;

import java.util.Map;

/**
 * A class that can produce ASM code for itself.
 */
public interface ASMifiable {

    /**
     * Produces ASM code for this object.
     * 
     * @param buf where the ASM code must be written.
     * @param varName a variable name of {@link ClassAdapter}, {@link FieldVisitor} or {@link MethodVisitor} type.
     * @param labelNames map from already visited labels to their names.
     */
    void asmify(StringBuffer buf, String varName, Map<Label, String> labelNames);
}
