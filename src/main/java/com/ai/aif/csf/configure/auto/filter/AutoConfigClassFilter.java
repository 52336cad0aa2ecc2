/*
 * Keeps only the scanned classes that carry XEnableAutoConfig, in the set's iteration order, and
 * returns them in a new list. Every other class is logged at error level and dropped instead of
 * stopping the filter.
 */
package com.ai.aif.csf.configure.auto.filter;

import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自动配置类的过滤器，过滤注解为{@code XEnableAutoConfig}的类
 * 
 * 
 */
public class AutoConfigClassFilter {

    /**
     * logger
     */
    private static transient Logger LOGGER = LoggerFactory.getLogger(AutoConfigClassFilter.class);

    /**
     * 过滤扫描到的类集合
     * @param scanedAutoConfigClasses 扫描类集合
     * @return 返回{@code XEnableAutoConfig}注解的类集合
     */
    public List<Class<?>> doFilter(Set<Class<?>> scanedAutoConfigClasses) {
        // Empty input yields an empty list, never null.
        List<Class<?>> autoConfigClasses = new ArrayList<Class<?>>();
        for (Class<?> autoConfigClass : scanedAutoConfigClasses) {
            // getAnnotation returns null when the class has no such annotation, directly or
            // through an inherited one.
            XEnableAutoConfig annotation = autoConfigClass.getAnnotation(XEnableAutoConfig.class);
            if (annotation != null) {
                autoConfigClasses.add(autoConfigClass);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("发现自动配置类:{}", autoConfigClass.getName());
                }
            } else {
                // A class without the annotation is only logged; the loop goes on with the next
                // class.
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("扫描到的类:{}，不是自动配置类，没有注解{}", autoConfigClass.getName(),
                            XEnableAutoConfig.class.getName());
                }
            }
        }
        return autoConfigClasses;
    }

}
