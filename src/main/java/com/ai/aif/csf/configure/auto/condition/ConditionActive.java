/*
 * Decides whether an auto-configuration class is enabled by checking its condition annotations.
 * The factory maps each supported annotation type to a checker, looks up every annotation on the
 * class, and requires each matching checker to pass; annotations without a checker are ignored.
 */
package com.ai.aif.csf.configure.auto.condition;

import com.ai.aif.csf.configure.auto.annotation.ConditionMustClass;
import com.ai.aif.csf.configure.auto.annotation.ConditionMustConfig;

import java.lang.annotation.Annotation;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 过滤条件接口
 */
public interface ConditionActive {

    /**
     * 检查condition是否激活
     * @param conditionAnnotation : Annotation
     * @param autoConfigClass : Class<?>
     * @return : boolean
     */
    boolean isActive(final Annotation conditionAnnotation, final Class<?> autoConfigClass);

    class Factory{
        /**
         * 保存相关的condition过滤器
         */
        private static final ConcurrentHashMap<Class<? extends Annotation>, ConditionActive> CACHE = new ConcurrentHashMap<>();
        static {
            // Only these two annotation types are mapped, so a condition annotation such as
            // ConditionMustRoleIfHasRole is not checked here.
            CACHE.put(ConditionMustClass.class, new ConditionMustClassActive());
            CACHE.put(ConditionMustConfig.class, new ConditionMustConfigActive());
        }
        public static boolean isActive(final Class<?> autoConfigClass){
            Annotation[] annotations = autoConfigClass.getAnnotations();
            for(Annotation annotation : annotations){
                ConditionActive active = CACHE.get(annotation.annotationType());
                if(active != null){
                    boolean actived = active.isActive(annotation, autoConfigClass);
                    // Checking stops at the first failing condition, so later checks do not run; a
                    // class with no mapped annotations counts as active.
                    if(!actived){
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
