/*
 * Marks a configuration class as file-based and names its file type. It carries overridable keys
 * for the remote URI and root and a flag for whether a missing file is fatal, and subclasses
 * inherit it.
 */
package com.ai.aif.csf.configure.annotation;

import com.ai.aif.csf.configure.XVersion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来标记一个配置类是文件类型的配置，指定类型的名字，用来区分文件的不同存在
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface XFile {
	public String value();
	// The uri default equals the property key read by XVersion.retmoteUri().
	public String uriKey() default "configx.remote.uri";
	// Defaults to "configx.root", the key configRoot() reads.
	public String rootKey() default XVersion.CONFIG_ROOT_KEY;
	/**
	 * 如果为true，在文件不存在的情况下终止系统加载，否则继续加载
	 */
	public boolean must() default true;
}
