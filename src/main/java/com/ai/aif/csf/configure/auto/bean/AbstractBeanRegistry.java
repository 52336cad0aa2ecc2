/*
 * Base class for bean registries; it keeps the configure registry that subclasses write beans into
 * when registry is called.
 */
package com.ai.aif.csf.configure.auto.bean;

import com.ai.aif.csf.configure.auto.AutoConfigureRegistry;

/**
 * bean注册抽象类
 */
public abstract class AbstractBeanRegistry implements BeanRegistry{

    protected final AutoConfigureRegistry configureRegistry;

    public AbstractBeanRegistry(final AutoConfigureRegistry configureRegistry){
        this.configureRegistry = configureRegistry;
    }
}
