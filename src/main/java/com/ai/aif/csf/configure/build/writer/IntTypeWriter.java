/*
 * Emits the body of a primitive int getter. It calls getInt on the class being generated with the
 * namespace, the XNs default and, optionally, the darg string.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.CfgDefault;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class IntTypeWriter extends BaseTypedWriter{

    public static final String DEFAULT_METHOD_DESC = "(Ljava/lang/String;I)I";
    public static final String WITH_DARG_METHOD_DESC = "(Ljava/lang/String;ILjava/lang/String;)I";

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns){
        CfgDefault cfgDefault = method.cfgDefault();
        MethodVisitor mv = cfgCw.cw().visitMethod(ACC_PUBLIC, method.getName(), "()I", null, null);
        mv.visitCode();
        mv.visitVarInsn(ALOAD, 0);
        mv.visitLdcInsn(ns);
        // LDC pushes the default as an int constant. CfgDefault's fallback is 0 when defaultVal is
        // absent.
        mv.visitLdcInsn(cfgDefault.getInt());
        String codeDesc = DEFAULT_METHOD_DESC;
        // dargCount is 1 only for a non-blank darg, which adds one String argument.
        if(cfgDefault.dargCount() == 1){
            mv.visitLdcInsn(cfgDefault.darg());
            codeDesc = WITH_DARG_METHOD_DESC;
        }
        mv.visitMethodInsn(INVOKEVIRTUAL, cfgCw.implInternalName(), "getInt", codeDesc, false);
        mv.visitInsn(IRETURN);
        // The stack peaks at this, ns and the int, which is 3 slots, plus one for darg.
        mv.visitMaxs(3+cfgDefault.dargCount(), 1);
        mv.visitEnd();
        return this;
    }
}
