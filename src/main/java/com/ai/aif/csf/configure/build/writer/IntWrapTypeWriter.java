/*
 * Generates a public no-argument getter returning Integer that asks the generated implementation's
 * getInt for the setting named by ns, then boxes the primitive result with Integer.valueOf. The
 * CfgDefault's int default is always passed, and darg is added as an extra argument only when
 * dargCount is 1, which also switches to the longer call descriptor shared with IntTypeWriter.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.CfgDefault;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class IntWrapTypeWriter extends BaseTypedWriter {

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns) {
        CfgDefault cfgDefault = method.cfgDefault();

        MethodVisitor mv = cfgCw.cw().visitMethod(Opcodes.ACC_PUBLIC, method.getName(), "()Ljava/lang/Integer;", null, null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitLdcInsn(ns);
        mv.visitLdcInsn(cfgDefault.getInt());

        String codeDesc = IntTypeWriter.DEFAULT_METHOD_DESC;
        if (cfgDefault.dargCount() == 1) {
            mv.visitLdcInsn(cfgDefault.darg());
            codeDesc = IntTypeWriter.WITH_DARG_METHOD_DESC;

        }
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, cfgCw.implInternalName(), "getInt", codeDesc, false);
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false);
        mv.visitInsn(Opcodes.ARETURN);
        // Stack peaks at this, ns and the int default, three slots, plus one for darg; the only
        // local is this.
        mv.visitMaxs(3 + cfgDefault.dargCount(), 1);
        mv.visitEnd();

        return this;
    }
}
