/*
 * Generates a getter for a List-typed setting that hands child2List the element class, the
 * namespace and whether the interface method carries an annotation. getTClass works out that
 * element class from the method's generic signature before any bytecode is written, so an element
 * type that cannot be loaded aborts the build with a RuntimeException.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.ClassWriter;
import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.asm.Type;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.constant.InternalNames;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class ListTypeWriter extends BaseTypedWriter {
    private final static String INNER_TYPE_PREFIX = "java.util.List<L";

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns) {

        ClassWriter cw = cfgCw.cw();
        Class<?> innerClass = getTClass(method);

        // Copying the interface method's descriptor and generic signature keeps the getter's
        // return type, including its element type, identical to the declared one.
        MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, method.getName(), method.getDesc(), method.getSignature(), null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitLdcInsn(Type.getType(innerClass));
        mv.visitLdcInsn(ns);

        // The annotation flag becomes the boolean third argument, pushed as 1 or 0.
        if (method.isAnnotationPresent()) {
            mv.visitInsn(Opcodes.ICONST_1);
        } else {
            mv.visitInsn(Opcodes.ICONST_0);
        }
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, InternalNames.BASE_SETTING, "child2List",
                "(Ljava/lang/Class;Ljava/lang/String;Z)Ljava/util/List;", false);
        mv.visitInsn(Opcodes.ARETURN);
        // Four stack slots: this, the class constant, ns and the flag.
        mv.visitMaxs(4, 1);
        mv.visitEnd();

        return this;
    }

    private Class<?> getTClass(MethodInfo mInfo) {
        String interName = Type.getReturnType(mInfo.getSignature()).getClassName();
        // Strips the List prefix from the class name ASM reports for the return type; what remains
        // must be a name Class.forName can load.
        interName = interName.replace(INNER_TYPE_PREFIX, "");

        try {
            return Class.forName(interName);
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
    }
}
