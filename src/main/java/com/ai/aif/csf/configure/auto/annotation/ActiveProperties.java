package com.ai.aif.csf.configure.auto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 处于此配置时才启用type配置
 * @Function: ActiveProperties
 * @Description: 处于此配置时才启用type配置
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ActiveProperties {
    /**
     * 相关的配置类
     * @return : Class<?>
     */
    Class<?> value();

    /**
     * 配置的命名空间
     * @return : String
     */
    String ns() default "";
}
