/*
 * Annotates a type or method with a required value plus optional defaultVal and darg strings,
 * which are empty when not given.
 */
package com.ai.aif.csf.configure.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XNs {
    public String value();
    public String defaultVal() default "";
    public String darg() default "";
}
