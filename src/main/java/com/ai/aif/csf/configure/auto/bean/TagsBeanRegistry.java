/*
 * Registers one bean once for each tag, taking the tags from the AutoTags bean that the configure
 * registry holds for the type named in XTagsBean.
 */
package com.ai.aif.csf.configure.auto.bean;

import com.ai.aif.csf.configure.auto.AutoConfigureRegistry;
import com.ai.aif.csf.configure.auto.annotation.XTagsBean;

/**
 * 使用获取器的标签的相关bean注册
 */
public class TagsBeanRegistry extends AbstractBeanRegistry {

    protected final XTagsBean beanAnnotation;

    public TagsBeanRegistry(final XTagsBean beanAnnotation, final AutoConfigureRegistry configureRegistry) {
        super(configureRegistry);
        this.beanAnnotation = beanAnnotation;
    }

    @Override
    public void registry(final Class<?> clazz, final Object bean) {
        //按标签获取器提供的每个标签注册bean
        AutoTags autoTags = configureRegistry.getBean(beanAnnotation.value());
        // If getBean returns null, nothing is registered and no error is raised; for example, tags
        // [a, b] give two registrations of the same bean.
        if(autoTags != null){
            for(String tag : autoTags.tags()){
                configureRegistry.registry(clazz, tag, bean);
            }
        }
    }
}
