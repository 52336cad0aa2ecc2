package com.ai.aif.csf.configure.context.factory;

import com.ai.aif.csf.configure.api.IBalancePolicy;

/**
 * Beans are bound by class alone, by class plus tag, or by namespace plus class. In the default
 * implementation all three forms share one entry per class, so the first form used for a class
 * decides how later calls on it behave.
 */
public interface XBeanFactory {
    /**
     * 绑定bean
     * @param clazz
     * @param bean
     */
    public void registry(Class<?> clazz,Object bean);
    
    /**
     * 获取bean
     * @param clazz
     * @return
     */
    public <T> T get(Class<T> clazz);
    
    /**
     * 绑定bean
     * @param clazz
     * @param tag
     * @param bean
     */
    public void registry(Class<?> clazz,String tag,Object bean);
    
    /**
     * 获取bean
     * @param clazz
     * @param tag
     * @return
     */
    public <T> T get(Class<T> clazz,String tag);
    
    /**
     * 绑定bean
     * @param namespace
     * @param clazz
     * @param bean
     */
    public void registry(String namespace,Class<?> clazz,Object bean);
    
    /**
     * 获取bean
     * @param namespace
     * @param clazz
     * @return
     */
    public <T> T get(String namespace,Class<T> clazz);
    
    /**
     * 按负载策略获取bean
     * @param namespace
     * @param clazz
     * @param balancePolicy
     * @return
     */
    public <T> T get(String namespace,Class<T> clazz,IBalancePolicy balancePolicy);
    
    /**
     * 清空所有绑定
     */
    public void destroy();
}
