/*
 * Emits a getter for a nested configuration object. It looks up the implementation class for the
 * getter's return type. It then builds a new instance of that class around the NSSetting the base
 * class returns for the getter's namespace.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Type;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.constant.InternalNames;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.MethodInfo;
import com.ai.aif.csf.configure.factory.XConfig;

public class ComplexTypeWriter extends BaseTypedWriter{

    private Class<?> initImplClass(Class<?> interClass){
        return XConfig.getImplClass(interClass);
    }

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns){
        // The implementation class must be resolvable at generation time, because its internal
        // name is baked into the NEW and the constructor call.
        final Class<?> implClass = initImplClass(method.getReturnType());
        final String rInternalName = Type.getInternalName(implClass);
        final String mInternalName = Type.getType(method.getMethod()).getInternalName();
        MethodVisitor mv = cfgCw.cw().visitMethod(ACC_PUBLIC, method.getName(), mInternalName, null, new String[]{InternalNames.SETTING_EXCEPTION});
        mv.visitCode();
        mv.visitTypeInsn(NEW, rInternalName);
        mv.visitInsn(DUP);
        mv.visitVarInsn(ALOAD, 0);
        mv.visitLdcInsn(ns);
        mv.visitMethodInsn(INVOKEVIRTUAL, InternalNames.BASE_SETTING, "getSetting", "(Ljava/lang/String;)Lcom/ai/aif/csf/configure/NSSetting;", false);
        mv.visitMethodInsn(INVOKESPECIAL, rInternalName, "<init>", "(Lcom/ai/aif/csf/configure/NSSetting;)V", false);
        mv.visitInsn(ARETURN);
        // The stack peaks at 4: the new object, its duplicate, this and ns. The constructor called
        // takes an NSSetting, like the second constructor ConstructorWriter emits.
        mv.visitMaxs(4, 1);
        mv.visitEnd();
        return this;
    }
}
