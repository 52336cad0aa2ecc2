/*
 * Resolves configuration namespaces. A getter's namespace is its XNs value, or its method name
 * when the annotation is absent. An interface's XFile annotation triggers loading its settings
 * file, with a URI and a root read from system properties named by the annotation.
 */
package com.ai.aif.csf.configure.build.utils;

import com.ai.aif.csf.configure.Configure;
import com.ai.aif.csf.configure.annotation.XFile;
import com.ai.aif.csf.configure.annotation.XNs;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.utils.Strings;

import java.lang.reflect.Method;

public class NsUtils{

    public static String ns(Method method){
        XNs ns = method.getAnnotation(XNs.class);
        if(ns == null){
            return method.getName();
        } else{
            return ns.value();
        }
    }

    public static void parseFile(Class<?> interClass){
        XFile nsFile = interClass.getAnnotation(XFile.class);
        if(nsFile != null && Strings.isNotBlank(nsFile.value())){
            String uri = System.getProperty(nsFile.uriKey(), "");
            String root = System.getProperty(nsFile.rootKey(), "");
            // Only a required file is built with the must flag. A SettingException then becomes a
            // RuntimeException naming the interface and the file, carrying the exception's cause.
            if(nsFile.must()){
                try{
                    Configure.build(nsFile.value(), uri, root, nsFile.must());
                } catch(SettingException e){
                    throw new RuntimeException(Strings.format("配置类[{}]强依赖配置文件[{}]解析失败！", interClass.getName(), nsFile.value()),
                                               e.getCause());
                }
            } else{
                Configure.build(nsFile.value(), uri, root);
            }
        }
    }
}
