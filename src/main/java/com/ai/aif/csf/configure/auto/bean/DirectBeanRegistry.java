/*
 * Registers a bean under its type, and also under the XBean label when that label is not empty.
 */
package com.ai.aif.csf.configure.auto.bean;

import com.ai.aif.csf.configure.auto.AutoConfigureRegistry;
import com.ai.aif.csf.configure.auto.annotation.XBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 直接对bean注册管理的相关处理
 */
public class DirectBeanRegistry extends AbstractBeanRegistry {

    private static final transient Logger LOGGER = LoggerFactory.getLogger(DirectBeanRegistry.class);

    protected final XBean beanAnnotation;

    public DirectBeanRegistry(final XBean beanAnnotation, final AutoConfigureRegistry configureRegistry) {
        super(configureRegistry);
        this.beanAnnotation = beanAnnotation;
    }

    @Override
    public void registry(final Class<?> clazz, final Object bean) {
        String moduleValue = beanAnnotation.value();
        // An empty label, which is the annotation default, means registration by type alone; any
        // other value is passed on as the module label.
        if (!"".equals(moduleValue)) {
            configureRegistry.registry(clazz, moduleValue, bean);
            // The debug check skips building the log message when debug logging is off.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("使用标签{},成功注册XBean: {}",moduleValue, bean.getClass().getName());
            }
        }else{
            configureRegistry.registry(clazz, bean);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("成功注册XBean: {}", clazz);
            }
        }
    }
}
