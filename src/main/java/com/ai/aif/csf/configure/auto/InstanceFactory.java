/*
 * Creates objects through their no-argument constructor.
 */
package com.ai.aif.csf.configure.auto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstanceFactory {
	private static final transient Logger LOGGER = LoggerFactory.getLogger(InstanceFactory.class);
	
	/**
	 * Description: 实例没有参数的实例化对象 
	 * @param clazz
	 */
	public static Object newInstance(Class<?> clazz) {
		Object autoConfigObject = null;
		try {
			// Any exception, for example an abstract class or a missing no-arg constructor, is
			// logged, and null is returned instead of being thrown.
			autoConfigObject = clazz.newInstance();
		} catch (Exception e) {
			if (LOGGER.isErrorEnabled())
			{
				LOGGER.error("自动配置类[{}]实例化失败,原因:{}", clazz.getName(),e);
			}
			
		}
		return autoConfigObject;
	}

}
