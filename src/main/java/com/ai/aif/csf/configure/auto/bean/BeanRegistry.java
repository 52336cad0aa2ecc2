/*
 * Records a bean produced by an annotated method in the configure registry, and picks how to do so
 * from the method's annotations. The factory returns a direct registry for XBean, a tag-driven
 * registry for XTagsBean, or null when the method has neither.
 */
package com.ai.aif.csf.configure.auto.bean;

import com.ai.aif.csf.configure.auto.AutoConfigureRegistry;
import com.ai.aif.csf.configure.auto.annotation.XBean;
import com.ai.aif.csf.configure.auto.annotation.XTagsBean;

import java.lang.reflect.Method;

/**
 * bean注册接口
 */
public interface BeanRegistry {

    /**
     *  注册相关的bean
     * @param clazz 类型
     * @param bean Bean
     */
    void registry(Class<?> clazz, Object bean);

    class Factory{
        /**
         * 构建BeanRegistry
         * @param method 带有XBean或XTagsBean注解的方法
         * @param configureRegistry 注册中心
         * @return 对应的BeanRegistry，方法无相关注解时为null
         */
        public static BeanRegistry build(final Method method, final AutoConfigureRegistry configureRegistry){
            // XBean is checked first, so a method that carries both annotations gets a
            // DirectBeanRegistry and its XTagsBean is ignored.
            XBean xBean = method.getAnnotation(XBean.class);
            if(xBean != null){
                return new DirectBeanRegistry(xBean, configureRegistry);
            }
            XTagsBean tagsBean = method.getAnnotation(XTagsBean.class);
            if(tagsBean != null){
                return new TagsBeanRegistry(tagsBean, configureRegistry);
            }
            return null;
        }
    }
}
