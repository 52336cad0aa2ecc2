package com.ai.aif.csf.configure.context;

import com.ai.aif.csf.configure.context.event.EventHandler;
import com.ai.aif.csf.configure.context.factory.XBeanFactory;

/**
 * Application context: starts auto-configuration, hands out beans by class and waits for the
 * application to close.
 */
public interface XAppContext {
    /**
     * 启动应用
     *
     * @return
     */
    XAppContext start() throws Throwable;

    /**
     * 注册启动入口
     *
     * @param eventHandler
     */
    void actived(EventHandler eventHandler);

    /**
     * 注销应用
     */
    void destroy() throws Throwable;

    /**
     * 注销命令入口
     *
     * @param eventHandler
     */
    void onDestroy(EventHandler eventHandler);

    /**
     * 获取bean工场
     *
     * @return
     */
    XBeanFactory beanFactory();

    /**
     * 获取对象
     *
     * @param clazz
     * @param <T>
     * @return
     */
    <T> T get(Class<T> clazz);

    void autoConfigSingle(Class<?> autoConfigClass);

    /**
     * Call after start(); the default implementation returns at once when start() found no
     * resident policy.
     */
    void waitToClose() throws Exception;
}
