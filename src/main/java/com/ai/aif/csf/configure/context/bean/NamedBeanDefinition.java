/*
 * Maps each service name to a ListBeanDefinition, so several instances registered under one name
 * are spread across reads by a balance policy.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.api.IBalancePolicy;
import com.ai.aif.csf.configure.context.exception.OperLimitRuntimeException;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NamedBeanDefinition extends AbstractBeanDefinition {
    private static final transient Logger LOGGER = LoggerFactory.getLogger(NamedBeanDefinition.class);

    private ConcurrentHashMap<String, ListBeanDefinition> namedBeans = new ConcurrentHashMap<>();

    public NamedBeanDefinition(XBeanFactory beanFactory) {
        super(beanFactory);
    }

    @Override
    public Object get() {
        throw new OperLimitRuntimeException("ClassTagBeanDefinition不支持get(),请用get(String tag)");
    }

    @Override
    public BeanDefinition set(String name, Object bean) {
        // Fast path: an existing list is reused without creating a new one.
        ListBeanDefinition beanDefinition = namedBeans.get(name);
        if (beanDefinition == null) {
            ListBeanDefinition temp = new ListBeanDefinition(beanFactory);
            // If another thread inserted first, putIfAbsent returns that list and temp is dropped,
            // so all registrations for a name share one list.
            beanDefinition = namedBeans.putIfAbsent(name, temp);
            if (beanDefinition == null) {
                beanDefinition = temp;
            }
        } else {
            if (LOGGER.isDebugEnabled()) {
                // Logging the existing instance calls getWithPolicy, which also advances that
                // list's round-robin position and runs injection.
                LOGGER.debug("服务:{},已存在实例:{}", name, beanDefinition.getWithPolicy(null));
            }
        }
        // Each registration is appended, so duplicates under one name all stay in the rotation.
        beanDefinition.set(bean);
        return this;
    }

    @Override
    public Object get(String name) {
        ListBeanDefinition beanDefinition = namedBeans.get(name);
        // A null policy means round-robin, and an unknown name gives null.
        return beanDefinition != null ? beanDefinition.getWithPolicy(null) : null;
    }

    public Object getWithPolicy(String name, IBalancePolicy balancePolicy) {
        ListBeanDefinition beanDefinition = namedBeans.get(name);
        return beanDefinition != null ? beanDefinition.getWithPolicy(balancePolicy) : null;
    }
}
