/*
 * Keeps an ordered list of instances and hands out one per call through a balance policy. By
 * default the policy is this class's round-robin.
 */
package com.ai.aif.csf.configure.context.bean;

import com.ai.aif.csf.configure.api.IBalancePolicy;
import com.ai.aif.csf.configure.context.exception.OperLimitRuntimeException;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ListBeanDefinition extends AbstractBeanDefinition {
    /**
     * Starts at -1 and goes up once per set, so it tracks size minus one; a negative value means
     * the list is empty.
     */
    private AtomicInteger beanCount = new AtomicInteger(-1);
    /**
     * Copy-on-write lets reads pick from the list while registrations append to it.
     */
    private List<DirectBeanDefinition> tagBeans = new CopyOnWriteArrayList<>();
    private IBalancePolicy balance = new RoundRobinBalancePolicy();

    public ListBeanDefinition(XBeanFactory beanFactory) {
        super(beanFactory);
    }

    @Override
    public Object get() {
        throw new OperLimitRuntimeException("ClassTagBeanDefinition不支持get(),请用get(String tag)");
    }

    @Override
    public BeanDefinition set(Object object) {
        tagBeans.add(new DirectBeanDefinition(object, beanFactory));
        beanCount.incrementAndGet();
        return this;
    }

    public Object getWithPolicy(IBalancePolicy balancePolicy) {
        int index = beanCount.get();
        // Returning early keeps an empty list away from the policy, where floorMod by a size of
        // zero would throw.
        if (index < 0) {
            return null;
        }

        DirectBeanDefinition bean = null;
        // A caller-supplied policy takes precedence, and null falls back to the shared round-robin
        // instance.
        if (balancePolicy != null) {
            bean = balancePolicy.loadBalance(tagBeans);
        } else {
            bean = balance.loadBalance(tagBeans);
        }

        return bean != null ? bean.get() : null;
    }

    @Override
    public Object get(String name) {
        throw new OperLimitRuntimeException("ListBeanDefinition不支持get(String tag),get(HubxBalancePolicy)");
    }


    /**
     * Starts at -1, so the first pick is index 0. With three beans, successive calls pick 0, 1, 2,
     * 0. The counter is shared by all callers of this definition.
     */
    class RoundRobinBalancePolicy implements IBalancePolicy {
        private AtomicInteger sequence = new AtomicInteger(-1);

        @Override
        public <T> T loadBalance(List<T> listObj) {
            // A null list gives null instead of a pick.
            if (listObj != null) {
                // floorMod keeps the index non-negative once the counter wraps around
                int index = Math.floorMod(sequence.incrementAndGet(), listObj.size());
                return listObj.get(index);
            }

            return null;
        }
    }
}
