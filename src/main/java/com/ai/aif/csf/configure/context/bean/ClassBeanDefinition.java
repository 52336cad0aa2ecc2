/*
 * Lazily creates a single instance of a class through its no-argument constructor, runs injection
 * on it and caches the result for all later calls.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.context.factory.XBeanFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassBeanDefinition extends AbstractBeanDefinition {
    private static final transient Logger LOGGER = LoggerFactory.getLogger(ClassBeanDefinition.class);
    private Class<?> clazz;
    private volatile Object cacheObject;
    private volatile boolean inited = false;

    public ClassBeanDefinition(Class<?> clazz, XBeanFactory beanFactory) {
        super(beanFactory);
        this.clazz = clazz;
    }

    @Override
    public Object get() {
        // Double-checked with a volatile flag so build runs once even under concurrent first
        // calls.
        if (!inited) {
            synchronized (this) {
                if (!inited) {
                    // When build fails it returns null, which is cached with inited true, so later
                    // calls return null without retrying.
                    cacheObject = build();
                    inited = true;
                }
            }
        }

        return cacheObject;
    }

    /**
     * newInstance needs an accessible no-argument constructor; otherwise the error is logged.
     */
    private Object build() {
        try {
            //生成构造实例
            Object obj = clazz.newInstance();

            //进行依赖注入
            return injector.doInject(obj, clazz);
        } catch (Throwable t) {
            LOGGER.error("{}获取构造[{}]实例失败，原因:{}", ClassBeanDefinition.class.getSimpleName(), clazz.getName(), t);
        }

        return null;
    }
}
