/*
 * Enables a class only when the class named in its ConditionMustClass annotation can be loaded.
 */
package com.ai.aif.csf.configure.auto.condition;

import com.ai.aif.csf.configure.auto.annotation.ConditionMustClass;
import com.ai.aif.csf.configure.utils.ClassTools;
import com.ai.aif.csf.configure.utils.Strings;

import java.lang.annotation.Annotation;

/**
 * 必须类存在的相关条件
 */
public class ConditionMustClassActive implements ConditionActive {
    @Override
    public boolean isActive(Annotation conditionAnnotation, final Class<?> autoClass) {
        ConditionMustClass annotation = (ConditionMustClass)conditionAnnotation;
        // A null annotation or a blank name fails the condition, and so does a name for which
        // ClassTools.loadClass returns null.
        if(annotation != null && Strings.isNotBlank(annotation.value())){
            Class<?> foundClass = ClassTools.loadClass(annotation.value());
            if(foundClass != null){
                return true;
            }
        }
        return false;
    }
}
