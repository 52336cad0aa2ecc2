/*
 * Generates a getter for a Map-valued setting that passes the map's value class and the namespace
 * to child2Map on BASE_SETTING. getTClass reads that value class out of the generic signature at a
 * fixed offset, so it handles only maps keyed by String; a class that cannot be loaded aborts
 * generation with a RuntimeException.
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

public class MapTypeWriter extends BaseTypedWriter {

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns) {

        ClassWriter cw = cfgCw.cw();
        Class<?> innerClass = getTClass(method);

        // Descriptor and generic signature come from the interface method, so the getter keeps its
        // Map type arguments.
        MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, method.getName(), method.getDesc(), method.getSignature(), null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitLdcInsn(Type.getType(innerClass));
        mv.visitLdcInsn(ns);

        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, InternalNames.BASE_SETTING, "child2Map",
                "(Ljava/lang/Class;Ljava/lang/String;)Ljava/util/Map;", false);
        mv.visitInsn(Opcodes.ARETURN);
        mv.visitMaxs(3, 1);
        mv.visitEnd();

        return this;
    }

    private Class<?> getTClass(MethodInfo mInfo) {
        String str = mInfo.getSignature();
        //()Ljava/util/Map<Ljava/lang/String;Lcom/ai/aif/csf/configure/base/api/CfgBaseServer;>;
        String interName = Type.getType(str.substring(35, str.length() - 2)).getClassName();

        try {
            return Class.forName(interName);
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }

    }

    public static void main(String[] args) {
        String value = "()Ljava/util/Map<Ljava/lang/String;Lcom/ai/aif/csf/configure/base/api/CfgBaseServer;>;";
        System.out.println(Type.getType(value.substring(35, value.length() - 2)).getClassName());
    }
}
