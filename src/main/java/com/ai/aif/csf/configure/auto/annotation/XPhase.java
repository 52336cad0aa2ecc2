package com.ai.aif.csf.configure.auto.annotation;

import com.ai.aif.csf.configure.auto.constant.XPhaseType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个类为启动生命周期的相关处理。
 * @Function: XPhase
 * @Description: 标记一个类为启动生命周期的相关处理。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XPhase {
    /**
     * 各生命周期的类型标签
     * @return : XPhaseType
     */
    XPhaseType value();
}
