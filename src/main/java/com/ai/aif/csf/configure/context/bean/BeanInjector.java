/*
 * Two injection strategies. EmptyBeanInjector hands objects back untouched. DefaultBeanInjector
 * fills @XInject fields from the factory, by type or by type plus the annotation's tag.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.auto.annotation.XInject;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;
import com.ai.aif.csf.configure.utils.Strings;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface BeanInjector {
    Object doInject(Object obj, Class<?> clazz);

    class EmptyBeanInjector implements BeanInjector {
        @Override
        public Object doInject(Object obj, Class<?> clazz) {
            return obj;
        }
    }

    class DefaultBeanInjector implements BeanInjector {
        private static final transient Logger LOGGER = LoggerFactory.getLogger(DefaultBeanInjector.class);
        private XBeanFactory beanFactory;
        /**
         * Once set, every later doInject on this injector returns its argument without scanning,
         * whatever object is passed. Because each definition creates its own injector, injection
         * happens at most once per definition.
         */
        private volatile boolean inited = false;
        private Object locker = new Object();

        public DefaultBeanInjector(XBeanFactory beanFactory) {
            this.beanFactory = beanFactory;
        }

        @Override
        public Object doInject(Object obj, Class<?> clazz) {
            try {
                if (inited) {
                    return obj;
                }
                synchronized (locker) {
                    if (inited) {
                        return obj;
                    }
                    // Set before scanning, so a failure partway through is not retried. A
                    // re-entrant call on the same thread during lookups sees true and returns
                    // without recursing.
                    inited = true;

                    //扫描属性
                    Field[] fields = clazz.getDeclaredFields();
                    // Only fields declared on clazz itself are scanned; inherited fields are not
                    // injected.
                    for (Field field : fields) {
                        XInject inject = field.getAnnotation(XInject.class);
                        if (inject != null) {
                            String tag = inject.value();
                            Object attribute = null;
                            // A blank tag means lookup by field type alone; otherwise both type
                            // and tag must match.
                            if (Strings.isBlank(tag)) {
                                attribute = beanFactory.get(field.getType());
                            } else {
                                attribute = beanFactory.get(field.getType(), tag);
                            }

                            // Lets private fields be written, and accessibility is reset
                            // afterwards.
                            field.setAccessible(true);
                            //直接注入对象属性
                            field.set(obj, attribute);
                            field.setAccessible(false);
                        }
                    }

                    return obj;
                }
            } catch (Exception e) {
                // Any failure is logged and the object is still returned, possibly with only some
                // fields injected.
                LOGGER.error("对Bean:[{}]执行依赖注入失败，原因:{}", obj, e);
            }
            return obj;
        }
    }
}
