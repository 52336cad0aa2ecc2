/*
 * Emits a Boolean getter. It calls the same getBoolean overloads as the primitive writer, then
 * boxes the result with Boolean.valueOf, so the getter returns a boxed value rather than null.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.CfgDefault;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class BooleanWrapTypeWriter extends BaseTypedWriter{

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns){
        CfgDefault cfgDefault = method.cfgDefault();
        MethodVisitor mv = cfgCw.cw().visitMethod(ACC_PUBLIC, method.getName(), "()Ljava/lang/Boolean;", null, null);
        mv.visitCode();
        mv.visitVarInsn(ALOAD, 0);
        mv.visitLdcInsn(ns);
        mv.visitInsn(cfgDefault.getBoolean() ? ICONST_1 : ICONST_0);
        // The descriptors are shared with BooleanTypeWriter, so both writers call the same
        // getBoolean overloads.
        String codeDesc = BooleanTypeWriter.DEFAULT_METHOD_DESC;
        if(cfgDefault.dargCount() == 1){
            mv.visitLdcInsn(cfgDefault.darg());
            codeDesc = BooleanTypeWriter.WITH_DARG_METHOD_DESC;
        }
        mv.visitMethodInsn(INVOKEVIRTUAL, cfgCw.implInternalName(), "getBoolean", codeDesc, false);
        // Boxing happens after the call, so the stack size matches BooleanTypeWriter: 3 slots,
        // plus one for darg.
        mv.visitMethodInsn(INVOKESTATIC, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;", false);
        mv.visitInsn(ARETURN);
        mv.visitMaxs(3 + cfgDefault.dargCount(), 1);
        mv.visitEnd();
        return this;
    }
}
