package com.ai.aif.csf.configure.auto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册在字段上，注册后将会自动进行Bean的注入。
 * @Function: XInject
 * @Description: 注册在字段上，注册后将会自动进行Bean的注入。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XInject {
    /**
     * 模块的标签
     * @return : String
     */
    String value() default "";
}
