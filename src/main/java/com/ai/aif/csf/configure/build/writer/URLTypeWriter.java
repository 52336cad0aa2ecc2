/*
 * Generates a getter for a CfgServer or CfgServer[] setting: it calls getCfgServers on the
 * generated implementation with the namespace and the CfgDefault's string default, plus darg when
 * dargCount is 1, then converts the returned List to the method's declared return type. The getter
 * reuses the interface method's descriptor, so that return type alone decides which conversion
 * branch is emitted.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.asm.Type;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.CfgDefault;
import com.ai.aif.csf.configure.build.meta.MethodInfo;
import com.ai.aif.csf.configure.defaults.CfgServer;

public class URLTypeWriter extends BaseTypedWriter {

    private static final String DEFAULT_METHOD_DESC = "(Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;";
    private static final String WITH_DARG_METHOD_DESC = "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;";

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns) {
        CfgDefault cfgDefault = method.cfgDefault();

        MethodVisitor mv = cfgCw.cw().visitMethod(Opcodes.ACC_PUBLIC, method.getName(), method.getDesc(), null, null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitLdcInsn(ns);
        mv.visitLdcInsn(cfgDefault.getString());
        String codeDesc = DEFAULT_METHOD_DESC;
        if (cfgDefault.dargCount() == 1) {
            mv.visitLdcInsn(cfgDefault.darg());
            codeDesc = WITH_DARG_METHOD_DESC;
        }
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, cfgCw.implInternalName(), "getCfgServers", codeDesc, false);
        // The list is returned as the declared type: CfgServer[] gets list.toArray(new CfgServer[0]),
        // CfgServer gets list.stream().findFirst().orElse(null).
        if (method.getReturnType().isArray()) {
            // The zero-length CfgServer array only fixes the element type; toArray allocates an
            // array of the list's size, and an empty list yields an empty array.
            mv.visitInsn(Opcodes.ICONST_0);
            mv.visitTypeInsn(Opcodes.ANEWARRAY, Type.getInternalName(CfgServer.class));
            mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, "java/util/List", "toArray", "([Ljava/lang/Object;)[Ljava/lang/Object;", true);
        } else {
            mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, "java/util/List", "stream", "()Ljava/util/stream/Stream;", true);
            mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, "java/util/stream/Stream", "findFirst", "()Ljava/util/Optional;", true);
            // For an empty list orElse gives null instead of throwing.
            mv.visitInsn(Opcodes.ACONST_NULL);
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/util/Optional", "orElse", "(Ljava/lang/Object;)Ljava/lang/Object;", false);
        }
        // toArray and orElse are typed to return Object, so the getter casts to its declared
        // return type before ARETURN; for the array case that internal name is the array
        // descriptor itself.
        mv.visitTypeInsn(Opcodes.CHECKCAST, Type.getReturnType(method.getDesc()).getInternalName());
        mv.visitInsn(Opcodes.ARETURN);
        // The conversion steps never push more than two values, so this, ns and the default, plus
        // darg, remain the peak.
        mv.visitMaxs(3 + cfgDefault.dargCount(), 1);
        mv.visitEnd();

        return this;
    }
}
