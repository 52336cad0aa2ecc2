/*
 * Runtime-retained type annotation holding one description string, which XModuleStarter shows in
 * place of the class name.
 */
package com.ai.aif.csf.configure.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XDescription {
    public String value();
}
