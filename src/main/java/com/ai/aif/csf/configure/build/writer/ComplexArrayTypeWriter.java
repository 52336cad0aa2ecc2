/*
 * Emits a getter that returns an array of configuration objects. It passes the array's component
 * class and the namespace to the base class's child2Array. It then casts the Object[] that comes
 * back to the declared array type.
 */
package com.ai.aif.csf.configure.build.writer;

import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Type;
import com.ai.aif.csf.configure.build.abs.BaseTypedWriter;
import com.ai.aif.csf.configure.build.abs.TypedWriter;
import com.ai.aif.csf.configure.build.constant.InternalNames;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

public class ComplexArrayTypeWriter extends BaseTypedWriter{

    @Override
    protected TypedWriter visitCode(CfgClassWriter cfgCw, MethodInfo method, String ns){
        MethodVisitor mv = cfgCw.cw().visitMethod(ACC_PUBLIC, method.getName(), method.getDesc(), null, null);
        mv.visitCode();
        mv.visitVarInsn(ALOAD, 0);
        mv.visitLdcInsn(Type.getType(getTClass(method)));
        mv.visitLdcInsn(ns);
        // INVOKESPECIAL calls the base class's own child2Array directly, with no virtual dispatch
        // to an override.
        mv.visitMethodInsn(INVOKESPECIAL, InternalNames.BASE_SETTING, "child2Array", "(Ljava/lang/Class;Ljava/lang/String;)[Ljava/lang/Object;", false);
        // For an array type, getInternalName yields the full descriptor, e.g. [Lcom/x/Foo;, which
        // is the form CHECKCAST expects for arrays. main prints this for a sample descriptor.
        mv.visitTypeInsn(CHECKCAST, Type.getReturnType(method.getDesc()).getInternalName());
        mv.visitInsn(ARETURN);
        mv.visitMaxs(3, 1);
        mv.visitEnd();
        return this;
    }

    private Class<?> getTClass(MethodInfo mInfo){
        Class<?> returnType = mInfo.getMethod().getReturnType();
        return returnType.getComponentType();
    }

    public static void main(String[] args) {
        final String value = "()[Lcom/ai/aif/csf/configure/base/api/CfgBaseServer;";
        System.out.println(Type.getReturnType(value).getInternalName());
    }
}
