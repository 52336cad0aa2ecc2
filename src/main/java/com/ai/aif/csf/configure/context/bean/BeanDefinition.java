/*
 * Contract for bean holders: plain or named retrieval, storage, and a replaceable injector.
 */
package com.ai.aif.csf.configure.context.bean;

public interface BeanDefinition {
    Object get();

    Object get(String name);

    BeanDefinition set(Object object);

    BeanDefinition set(String name, Object object);

    void injector(BeanInjector injector);
}
