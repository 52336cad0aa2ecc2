package com.ai.aif.csf.configure.auto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需满足某个配置项已经配置!
 * @Function: ConditionMustConfig
 * @Description: 需满足某个配置项已经配置!
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ConditionMustConfig {
    /**
     * 需要校验的配置项
     * @return : String
     */
    String value();
}
