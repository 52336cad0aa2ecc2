package com.ai.aif.csf.configure.auto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需满足指定的类存在时，才激活！
 * @Function: ConditionMustClass
 * @Description: 需满足指定的类存在时，才激活！
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ConditionMustClass {
    /**
     * 需要验证的类
     * @return : String
     */
    String value();
}
