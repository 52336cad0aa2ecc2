/*
 * Bundles a reflected interface method with the descriptor and generic signature that ASM reads
 * for it from the class file, plus its XNs defaults. A writer thus has both views of one getter.
 */
package com.ai.aif.csf.configure.build.meta;

import com.ai.aif.csf.configure.annotation.XSubDirect;

import java.lang.reflect.Method;

public class MethodInfo{

    private Method method;
    private String desc;
    private String signature;
    private CfgDefault cfgDefault;

    public MethodInfo(Method method, String desc, String signature){
        this.method = method;
        this.desc = desc;
        this.signature = signature;
        this.cfgDefault =  new CfgDefault(method);
    }

    public Method getMethod(){
        return method;
    }

    public String getName(){
        return method.getName();
    }

    public String getDesc(){
        return desc;
    }

    public Class<?> getReturnType(){
        return method.getReturnType();
    }

    public String getSignature(){
        return signature;
    }

    public CfgDefault cfgDefault(){
        return cfgDefault;
    }

    public boolean isAnnotationPresent(){
        return method.isAnnotationPresent(XSubDirect.class);
    }
}
