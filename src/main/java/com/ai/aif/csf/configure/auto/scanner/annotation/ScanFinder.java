package com.ai.aif.csf.configure.auto.scanner.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于支持扫描class支持的元数据定义
 * 
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ScanFinder {

    // 扫描文件的根路径
    public String root() default "";

    // 扫描文本名称模式
    public String[] patterns();
}
