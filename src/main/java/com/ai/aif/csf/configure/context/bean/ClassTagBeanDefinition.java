/*
 * Stores beans by tag, each wrapped in a DirectBeanDefinition so reads pass through injection. The
 * plain get() is refused, and only tagged access works.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.context.exception.OperLimitRuntimeException;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 对象标签存储和对象获取
 */
public class ClassTagBeanDefinition extends AbstractBeanDefinition {
    private ConcurrentHashMap<Object, DirectBeanDefinition> tagBeans = new ConcurrentHashMap<>();

    public ClassTagBeanDefinition(XBeanFactory beanFactory) {
        super(beanFactory);
    }

    @Override
    public Object get() {
        throw new OperLimitRuntimeException("ClassTagBeanDefinition不支持get(),请用get(String tag)");
    }

    @Override
    public BeanDefinition set(String name, Object bean) {
        // putIfAbsent keeps the first bean for a tag and silently ignores later ones; a null tag
        // makes ConcurrentHashMap throw.
        tagBeans.putIfAbsent(name, new DirectBeanDefinition(bean, beanFactory));
        return this;
    }

    @Override
    public Object get(String name) {
        // An unknown tag yields null instead of an exception.
        DirectBeanDefinition beanDefinition = tagBeans.get(name);

        //依赖注入
        return beanDefinition != null ? beanDefinition.get() : null;
    }
}
