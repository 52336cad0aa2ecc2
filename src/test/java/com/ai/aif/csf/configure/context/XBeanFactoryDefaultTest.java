/*
 * Checks a bean factory that stores instances by class, by class plus tag, and by name, and fills
 * @XInject fields of registered beans from what else is registered. The first test registers the
 * service before its dependencies and still finds its fields set, so the order of registry calls
 * need not follow the dependencies. The second test puts several beans under one name and reads
 * them either in turn or through a policy the caller supplies.
 */
package com.ai.aif.csf.configure.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.api.IBalancePolicy;
import com.ai.aif.csf.configure.auto.annotation.XInject;
import com.ai.aif.csf.configure.context.exception.OperLimitRuntimeException;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;
import com.ai.aif.csf.configure.context.factory.XBeanFactoryDefault;

import java.util.List;

import org.junit.Test;

/**
 * J11: beans by class, by class and tag, by name with round robin or a given policy; @XInject fields.
 */
public class XBeanFactoryDefaultTest {

    /**
     * Each instance carries a name so the policy test can tell which one it received.
     */
    public static class Repository {
        private final String name;

        public Repository(String name) {
            this.name = name;
        }
    }

    public static class Service {
        @XInject
        private Repository repository;

        /**
         * The tag in the annotation selects the Runnable registered under "fast", not an untagged
         * one.
         */
        @XInject("fast")
        private Runnable task;
    }

    @Test
    public void beansByClassTagAndInjection() {
        XBeanFactory factory = new XBeanFactoryDefault();
        Service service = new Service();
        factory.registry(Service.class, service);
        Repository main = new Repository("main");
        factory.registry(Repository.class, main);
        // A second untagged registration of the same class does not replace the first: both the
        // lookup and the injected field still yield main.
        factory.registry(Repository.class, new Repository("ignored"));
        Runnable fast = () -> { };
        factory.registry(Runnable.class, "fast", fast);

        // The factory is expected to have registered itself under XBeanFactory.
        assertSame(factory, factory.get(XBeanFactory.class));
        assertSame(fast, factory.get(Runnable.class, "fast"));
        // An unknown tag yields null rather than an exception.
        assertNull(factory.get(Runnable.class, "slow"));
        assertSame(service, factory.get(Service.class));
        assertSame(main, service.repository);
        assertSame(fast, service.task);
        // When a class has only tagged beans, an untagged get is refused with
        // OperLimitRuntimeException instead of returning one of them.
        try {
            factory.get(Runnable.class);
            fail("tagged beans are only handed out by tag");
        } catch (OperLimitRuntimeException expected) {
        }

        // After destroy every lookup returns null, including beans that were registered before.
        factory.destroy();
        assertNull(factory.get(Service.class));
    }

    @Test
    public void namedBeansRoundRobinOrPolicy() {
        XBeanFactory factory = new XBeanFactoryDefault();
        Repository first = new Repository("first");
        Repository second = new Repository("second");
        factory.registry("repo", Repository.class, first);
        factory.registry("repo", Repository.class, second);

        // With two beans under "repo", each get takes the next one in registration order and wraps
        // around: first, second, then first again.
        assertSame(first, factory.get("repo", Repository.class));
        assertSame(second, factory.get("repo", Repository.class));
        assertSame(first, factory.get("repo", Repository.class));
        assertNull(factory.get("other", Repository.class));

        // The policy receives the list of beans for the name; taking index size - 1 = 2 - 1 = 1
        // returns second.
        Repository last = factory.get("repo", Repository.class, new IBalancePolicy() {
            @Override
            public <T> T loadBalance(List<T> configs) {
                return configs.get(configs.size() - 1);
            }
        });
        assertEquals("second", last.name);
    }
}
