package com.ai.aif.csf.configure.auto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册在方法上，加入公共模块
 * @Function: XBean
 * @Description: 注册在方法上，加入公共模块
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XBean {
    /**
     * 模块标签
     * @return : String
     */
    String value() default "";
}
