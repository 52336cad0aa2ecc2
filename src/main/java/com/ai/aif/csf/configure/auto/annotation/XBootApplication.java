package com.ai.aif.csf.configure.auto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动配置的启动类
 * @Function: XBootApplication
 * @Description: 自动配置的启动类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@XEnableAutoConfig
@Inherited
public @interface XBootApplication {

}
