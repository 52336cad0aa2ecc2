/*
 * Generates a public getter returning primitive long that calls the generated implementation's
 * getLong with the namespace and the CfgDefault's long default, adding darg as a third argument
 * only when dargCount is 1. Both descriptors are public so LongWrapTypeWriter emits exactly the
 * same call.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.CfgDefault;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class LongTypeWriter extends BaseTypedWriter {

    public static final String DEFAULT_METHOD_DESC = "(Ljava/lang/String;J)J";

    public static final String WITH_DARG_METHOD_DESC = "(Ljava/lang/String;JLjava/lang/String;)J";

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns) {
        CfgDefault cfgDefault = method.cfgDefault();

        MethodVisitor mv = cfgCw.cw().visitMethod(Opcodes.ACC_PUBLIC, method.getName(), "()J", null, null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitLdcInsn(ns);
        mv.visitLdcInsn(cfgDefault.getLong());
        String codeDesc = DEFAULT_METHOD_DESC;
        if (cfgDefault.dargCount() == 1) {
            mv.visitLdcInsn(cfgDefault.darg());
            codeDesc = WITH_DARG_METHOD_DESC;

        }
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, cfgCw.implInternalName(), "getLong", codeDesc, false);
        // LRETURN hands back the primitive long directly, with no boxing step.
        mv.visitInsn(Opcodes.LRETURN);
        // this and ns take one slot each and the long constant two, giving 4; darg adds one, so 5
        // when dargCount is 1.
        mv.visitMaxs(4 + cfgDefault.dargCount(), 1);
        mv.visitEnd();

        return this;
    }
}
