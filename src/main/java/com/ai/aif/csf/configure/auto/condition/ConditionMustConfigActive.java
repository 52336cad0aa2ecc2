/*
 * Enables a class only when the configuration key named by ConditionMustConfig is marked as
 * configured in the cache obtained from ParserManager.
 */
package com.ai.aif.csf.configure.auto.condition;

import com.ai.aif.csf.configure.auto.annotation.ConditionMustConfig;
import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.utils.Strings;

import java.lang.annotation.Annotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 必须存在某个配置项的相关条件
 */
public class ConditionMustConfigActive implements ConditionActive {

    private static transient Logger LOGGER = LoggerFactory.getLogger(ConditionMustConfigActive.class);

    /**
     * The cache is fetched once, when the checker is created; the factory creates a single
     * instance.
     */
    private ICache cache = ParserManager.get(ICache.class);
    @Override
    public boolean isActive(Annotation conditionAnnotation,final Class<?> autoConfigClass) {
        ConditionMustConfig annotation = (ConditionMustConfig)conditionAnnotation;
        String value = annotation.value();
        // A blank key fails without consulting the cache, and every failure is logged at error
        // level with the class and the key.
        if(Strings.isNotBlank(value)){
            if(cache.getTrieNode(value).configed()){
                return true;
            }
        }
        LOGGER.error("自动配置类[{}]校验属性：{}不存在，将不被激活！",autoConfigClass.getName(), value);
        return false;
    }
}
