/*
 * Lists the public getters of a configuration interface in class-file order. It pairs each
 * reflected method with the descriptor ASM reads for it, then walks the super-interfaces the same
 * way. buildReflect must run before build, because build takes methods out of the name map that
 * buildReflect fills. The map is shared down the interface tree, so each method name yields at
 * most one MethodInfo.
 */
package com.ai.aif.csf.configure.build.meta;

import com.ai.aif.csf.asm.ClassReader;
import com.ai.aif.csf.asm.ClassVisitor;
import com.ai.aif.csf.asm.MethodVisitor;
import com.ai.aif.csf.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodInfoBuilder{

    private Class<?> clazz;
    /**
     * Keyed by name only, so of several overloads only the one getMethods returns last is kept.
     */
    private Map<String, Method> reflectMethods;

    public MethodInfoBuilder(Class<?> clazz){
        this.clazz = clazz;
    }

    public MethodInfoBuilder buildReflect(){
        Method[] methods = clazz.getMethods();
        reflectMethods = new HashMap<String, Method>(methods.length);
        for(Method method : methods){
            reflectMethods.put(method.getName(), method);
        }
        return this;
    }

    public List<MethodInfo> build(){
        final List<MethodInfo> methodInfos = new ArrayList<MethodInfo>();
        String className = clazz.getName();
        int lastDotIndex = className.lastIndexOf(".");
        // The class file is looked up next to the class by its simple name, e.g. com.x.Foo becomes
        // Foo.class. A nested class keeps its Outer$Inner form.
        className = className.substring(lastDotIndex + 1) + ".class";
        InputStream is = clazz.getResourceAsStream(className);
        try{
            ClassReader classReader = new ClassReader(is);
            classReader.accept(new ClassVisitor(Opcodes.ASM5){
                @Override
                public MethodVisitor visitMethod(final int access, final String name, final String desc,
                                                 final String signature, final String[] exceptions){
                    // Taken out once used, so a getter that a super-interface declares again is
                    // implemented only once.
                    Method method = reflectMethods.remove(name);
                    if(method != null){
                        MethodInfo mInfo = new MethodInfo(method, desc, signature);
                        methodInfos.add(mInfo);
                    }
                    // Method bodies are not needed, so an empty visitor skips them.
                    return new MethodVisitor(Opcodes.ASM5){
                    };
                }
            }, 0);
        } catch(IOException e){
            throw new IllegalStateException("读取接口" + clazz.getName() + "的类文件失败", e);
        } finally{
            if(is != null){
                try{
                    is.close();
                } catch(IOException e){
                }
            }
        }
        // Getters inherited from super-interfaces are read from their own class files.
        for(Class<?> parent : clazz.getInterfaces()){
            MethodInfoBuilder parentBuilder = new MethodInfoBuilder(parent);
            // Passing the same map down lets a removal in one interface hide that name from the
            // interfaces visited later.
            parentBuilder.reflectMethods = reflectMethods;
            methodInfos.addAll(parentBuilder.build());
        }
        return methodInfos;
    }
}
