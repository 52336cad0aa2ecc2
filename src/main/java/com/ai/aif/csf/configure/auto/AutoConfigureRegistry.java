/*
 * Contract for registering instances by class, optionally with a tag, and looking them up the same
 * way.
 */
package com.ai.aif.csf.configure.auto;

/**
 * 用来提供自动配置的实例注册器
 */
public interface AutoConfigureRegistry{
	/**
	 * 根据接口获取实现
	 * @param mod
	 */
	<T> T getBean(Class<T> mod);

	<T> T getBean(Class<T> mod,String tag);
	
	void registry(Class<?> regClass,Object later);
	
	void registry(Class<?> regClass,String tag,Object later);
}
