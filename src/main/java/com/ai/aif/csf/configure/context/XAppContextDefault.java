/*
 * Wires a bean factory to an auto-configuration runner so that configured modules and callers of
 * get() share the same beans. start() first runs the auto-configuration, then runs the lifecycle
 * step and keeps the close waiter it returns. waitToClose() blocks on that waiter. Call start()
 * before waitToClose(): if the waiter is still null, waitToClose() logs and returns at once.
 */
package com.ai.aif.csf.configure.context;

import com.ai.aif.csf.configure.auto.AutoConfigure;
import com.ai.aif.csf.configure.auto.AutoConfigureRegistry;
import com.ai.aif.csf.configure.auto.module.XCloseWaiter;
import com.ai.aif.csf.configure.context.event.EventHandler;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;
import com.ai.aif.csf.configure.context.factory.XBeanFactoryDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XAppContextDefault implements XAppContext {
    private static transient Logger LOGGER = LoggerFactory.getLogger(XAppContextDefault.class);
    private XBeanFactory beanFactory = new XBeanFactoryDefault();
    /**
     * The registry adapter forwards every lookup and registration to beanFactory, which it reads
     * at call time, so auto-configured beans land in the same factory that get() and beanFactory()
     * expose.
     */
    private AutoConfigure autoConfigure = new AutoConfigure(new AutoConfigureRegistry() {
        @Override
        public <T> T getBean(Class<T> tClass) {
            return beanFactory.get(tClass);
        }


        @Override
        public <T> T getBean(Class<T> tClass, String name) {
            return beanFactory.get(tClass, name);
        }

        @Override
        public void registry(Class<?> tClass, Object object) {
            beanFactory.registry(tClass, object);
        }

        @Override
        public void registry(Class<?> tClass, String name, Object object) {
            beanFactory.registry(tClass, name, object);
        }
    });

    private XCloseWaiter waiter = null;

    @Override
    public XAppContext start() throws Throwable {
        autoConfigure.runAutoConfig();

        // actived runs the handler synchronously, so waiter is assigned before start() returns.
        actived(new EventHandler() {
            @Override
            public void doHandler() {
                waiter = autoConfigure.runLifeCycle();
            }
        });

        return this;
    }

    @Override
    public void autoConfigSingle(Class<?> autoConfigClass) {
        autoConfigure.autoConfigSingle(autoConfigClass);
    }

    /**
     * Runs the handler immediately on the caller's thread; nothing is stored for later.
     */
    @Override
    public void actived(EventHandler eventHandler) {
        eventHandler.doHandler();
    }

    @Override
    public void destroy() throws Throwable {
        // Only the bean factory is destroyed; the waiter and the handlers are not touched.
        beanFactory.destroy();
    }

    /**
     * Invokes the handler right away instead of deferring it until destroy() is called.
     */
    @Override
    public void onDestroy(EventHandler eventHandler) {
        eventHandler.doHandler();
    }

    @Override
    public XBeanFactory beanFactory() {
        return beanFactory;
    }

    @Override
    public <T> T get(Class<T> clazz) {
        return beanFactory.get(clazz);
    }

    @Override
    public void waitToClose() throws Exception {
        LOGGER.error("应用启动成功！");

        // waiter is null when start() has not run or the lifecycle step returned no waiter; in
        // that case the method returns without blocking.
        if (waiter != null) {
            waiter.waitToClose();
        } else {
            LOGGER.error("应用没有发现常驻策略，将立即自动停止！");
        }
    }

}
