/*
 * Adds two constructors to a generated settings class and returns its class writer so calls can be
 * chained. The no-argument constructor creates a new NSSetting for the given namespace and passes
 * it to the base class. The other constructor accepts an existing NSSetting, so a parent object
 * can share its settings with a nested object.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.ClassWriter;
import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.configure.build.constant.InternalNames;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;

public class ConstructorWriter implements Opcodes{

    private CfgClassWriter impCw;
    private ClassWriter cw;

    private MethodVisitor mv;

    public ConstructorWriter(CfgClassWriter impCw){
        this.impCw = impCw;
        this.cw = impCw.cw();
    }

    public CfgClassWriter visit(String ns){
        mv = cw.visitMethod(ACC_PUBLIC, "<init>", "()V", null, new String[]{InternalNames.SETTING_EXCEPTION});
        mv.visitCode();
        mv.visitVarInsn(ALOAD, 0);
        mv.visitTypeInsn(NEW, InternalNames.NS_SETTING);
        mv.visitInsn(DUP);
        mv.visitLdcInsn(ns);
        mv.visitMethodInsn(INVOKESPECIAL, InternalNames.NS_SETTING, "<init>", "(Ljava/lang/String;)V", false);
        mv.visitMethodInsn(INVOKESPECIAL, InternalNames.BASE_SETTING, "<init>", "(Lcom/ai/aif/csf/configure/NSSetting;)V", false);
        mv.visitInsn(RETURN);
        // Four slots: this, the new NSSetting, its duplicate and the namespace string.
        mv.visitMaxs(4, 1);
        mv.visitEnd();
        mv = cw.visitMethod(ACC_PUBLIC, "<init>", "(Lcom/ai/aif/csf/configure/NSSetting;)V", null, new String[]{InternalNames.SETTING_EXCEPTION});
        mv.visitCode();
        mv.visitVarInsn(ALOAD, 0);
        mv.visitVarInsn(ALOAD, 1);
        mv.visitMethodInsn(INVOKESPECIAL, InternalNames.BASE_SETTING, "<init>", "(Lcom/ai/aif/csf/configure/NSSetting;)V", false);
        mv.visitInsn(RETURN);
        // Two stack slots and two locals, for this and the argument.
        mv.visitMaxs(2, 2);
        mv.visitEnd();

        return impCw;
    }
}
