/*
 * Base for bean definitions. It holds the owning factory and the injector applied when beans are
 * read. Named get, set and set-by-name throw OperLimitRuntimeException unless a subclass overrides
 * them.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.context.exception.OperLimitRuntimeException;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;

public abstract class AbstractBeanDefinition implements BeanDefinition {
    protected BeanInjector injector;
    protected final XBeanFactory beanFactory;

    public AbstractBeanDefinition(XBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
        // With no factory there is nothing to resolve from, so the empty injector returns objects
        // unchanged.
        this.injector = beanFactory == null ? new BeanInjector.EmptyBeanInjector() : new BeanInjector.DefaultBeanInjector(beanFactory);
    }

    @Override
    public Object get(String name) {
        throw new OperLimitRuntimeException("BeanDefinition默认不支持get(String tag)");
    }

    @Override
    public BeanDefinition set(Object bean) {
        throw new OperLimitRuntimeException("BeanDefinition默认不支持set(Object bean)");
    }


    @Override
    public BeanDefinition set(String name, Object bean) {
        throw new OperLimitRuntimeException("BeanDefinition默认不支持set(String tag,Object bean)");
    }

    /**
     * A replacement injector is used by every later get on this definition.
     */
    @Override
    public void injector(BeanInjector beanInjector) {
        this.injector = beanInjector;
    }
}
