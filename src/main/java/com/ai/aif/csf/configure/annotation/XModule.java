/*
 * Runtime-retained annotation for types that carries one required string value, readable by
 * reflection.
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
public @interface XModule {
    public String value();
}
