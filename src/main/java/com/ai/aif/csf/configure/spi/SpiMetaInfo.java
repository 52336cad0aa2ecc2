/*
 * Names the classpath resource that SpiFinderFactory reads for a finder class; @Inherited lets
 * subclasses of an annotated finder use it too.
 */
package com.ai.aif.csf.configure.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Spi 接口映射文件信息
 * 模块扩展点的定义
 *
 * 模块扩展映射文件在各jar包的classpath中的路径
 */
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SpiMetaInfo {
    public String value();
}
