/*
 * Generates a getter returning Long by emitting the same getLong call as LongTypeWriter, reusing
 * its descriptors, then boxing the result with Long.valueOf before ARETURN. As there, darg is
 * appended only when dargCount is 1.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.CfgDefault;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class LongWrapTypeWriter extends BaseTypedWriter {

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns) {
        CfgDefault cfgDefault = method.cfgDefault();

        MethodVisitor mv = cfgCw.cw().visitMethod(Opcodes.ACC_PUBLIC, method.getName(), "()Ljava/lang/Long;", null, null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitLdcInsn(ns);
        mv.visitLdcInsn(cfgDefault.getLong());

        String codeDesc = LongTypeWriter.DEFAULT_METHOD_DESC;
        if (cfgDefault.dargCount() == 1) {
            mv.visitLdcInsn(cfgDefault.darg());
            codeDesc = LongTypeWriter.WITH_DARG_METHOD_DESC;

        }
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, cfgCw.implInternalName(), "getLong", codeDesc, false);
        // Boxing is required because getLong yields a primitive long while the generated method is
        // declared to return Long.
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;", false);
        mv.visitInsn(Opcodes.ARETURN);
        // Peak stack is this, ns and the two-slot long, 4, plus 1 for darg.
        mv.visitMaxs(4 + cfgDefault.dargCount(), 1);
        mv.visitEnd();

        return this;
    }
}
