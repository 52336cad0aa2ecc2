/*
 * Wraps a ready-made instance, and every get passes it through the injector, which the default
 * injector applies once.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.context.factory.XBeanFactory;

public class DirectBeanDefinition extends AbstractBeanDefinition {
    private Object instance;

    public DirectBeanDefinition(Object instance, XBeanFactory beanFactory) {
        super(beanFactory);
        this.instance = instance;
    }

    @Override
    public Object get() {
        //进行依赖注入
        return injector.doInject(instance, instance.getClass());
    }
}
