package com.ai.aif.csf.configure.auto.annotation;

import com.ai.aif.csf.configure.auto.bean.AutoTags;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册在方法上，按标签获取器提供的标签加入模块
 * @Function: XTagsBean
 * @Description: 注册在方法上，按标签获取器提供的标签加入模块
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XTagsBean {
    /**
     * 标签的获取器
     * @return : Class<? extends AutoTags>
     */
    Class<? extends AutoTags> value();
}
