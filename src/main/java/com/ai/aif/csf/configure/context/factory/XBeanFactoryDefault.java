/*
 * Keeps a thread-safe in-memory registry of beans keyed by Class, where each class maps to one
 * BeanDefinition that holds either a single bean or several beans under tag or name strings.
 * Registration creates the definition with putIfAbsent on first use and then stores the bean into
 * it. Lookups fetch the definition for the class and delegate to it, returning null when the class
 * was never bound. The kind of definition stored first for a class decides how later tag or name
 * registrations for that class are handled.
 */
package com.ai.aif.csf.configure.context.factory;

import com.ai.aif.csf.configure.api.IBalancePolicy;
import com.ai.aif.csf.configure.context.bean.BeanDefinition;
import com.ai.aif.csf.configure.context.bean.ClassTagBeanDefinition;
import com.ai.aif.csf.configure.context.bean.DirectBeanDefinition;
import com.ai.aif.csf.configure.context.bean.NamedBeanDefinition;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XBeanFactoryDefault implements XBeanFactory{
    
    private static final transient Logger LOGGER=LoggerFactory.getLogger(XBeanFactoryDefault.class);
    /**
     * 绑定者列表
     */
    private ConcurrentHashMap<Object,BeanDefinition> binder=new ConcurrentHashMap<Object,BeanDefinition>();
    
    /**
     * Binds the factory to itself under XBeanFactory.class, so get(XBeanFactory.class) returns it
     * until destroy clears the map, this binding included.
     */
    public XBeanFactoryDefault(){
        binder.putIfAbsent(XBeanFactory.class, new DirectBeanDefinition(this, null));
    }
    
    public void registry(Class<?> clazz, Object bean) {
        BeanDefinition beanDefinition=new DirectBeanDefinition(bean, this);
        // putIfAbsent keeps the first bean bound to a class, so a later call with another bean for
        // the same class is silently ignored.
        binder.putIfAbsent(clazz, beanDefinition);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz) {
        BeanDefinition beanDefinition=binder.get(clazz);
        if(beanDefinition!=null){
            return (T)beanDefinition.get();
        }
        return null;
    }

    public void destroy() {
        binder.clear();
    }

    public void registry(Class<?> clazz,String tag, Object bean) {
        BeanDefinition beanDefinition=binder.get(clazz);
        if(beanDefinition==null){
            BeanDefinition temp=new ClassTagBeanDefinition(this);
            // If another thread raced in, putIfAbsent returns that thread's definition and the
            // temporary one is dropped, so both threads write into the same map entry.
            beanDefinition=binder.putIfAbsent(clazz, temp);
            if(beanDefinition==null){
                beanDefinition=temp;
            }
        }
        beanDefinition.set(tag, bean);
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("成功绑定class:{},tag:{},bean:{}", clazz.getName(),tag,bean.getClass().getName());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz, String tag) {
        BeanDefinition beanDefinition=binder.get(clazz);
        if(beanDefinition!=null){
            return (T)beanDefinition.get(tag);
        }
        return null;
    }

    public void registry(String name, Class<?> clazz, Object bean) {
        BeanDefinition beanDefinition=binder.get(clazz);
        if(beanDefinition==null){
            BeanDefinition temp=new NamedBeanDefinition(this);
            beanDefinition=binder.putIfAbsent(clazz, temp);
            if(beanDefinition==null){
                beanDefinition=temp;
            }
        }
        beanDefinition.set(name, bean);
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("成功绑定name:{},Class:{},bean:{}", name,clazz.getName(),bean);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name, Class<T> clazz) {
        BeanDefinition beanDefinition=binder.get(clazz);
        return beanDefinition!=null?(T)beanDefinition.get(name):null;
    }
    
    @SuppressWarnings("unchecked")
    public <T> T get(String name, Class<T> clazz, IBalancePolicy balancePolicy) {
        BeanDefinition beanDefinition=binder.get(clazz);
        // Only a NamedBeanDefinition applies the balance policy. Any other kind of definition
        // falls back to a plain lookup by name and ignores the policy.
        if(beanDefinition instanceof NamedBeanDefinition){
            NamedBeanDefinition named=(NamedBeanDefinition)beanDefinition;
            return (T)named.getWithPolicy(name, balancePolicy);
        }
        return beanDefinition!=null?(T)beanDefinition.get(name):null;
    }

}
