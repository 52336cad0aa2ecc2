/*
 * Defines how the process blocks to stay alive; the default parks the calling thread with no
 * timeout.
 */
package com.ai.aif.csf.configure.auto.module;

import java.util.concurrent.locks.LockSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface XCloseWaiter {

    /**
     * 等待关闭
     * @throws Exception 等待异常
     * 
     */
    void waitToClose() throws Exception;

    /**
     * 默认的等待策略，挂起当前线程以保持进程常驻
     */
    public class DefaultCloseWaiter implements XCloseWaiter {

        /**
         * logger
         */
        private static transient Logger LOGGER = LoggerFactory.getLogger(DefaultCloseWaiter.class);

        @Override
        public void waitToClose() throws Exception {
            // park can return spuriously, on unpark or on interrupt, so waitToClose may return
            // without any close being requested.
            LOGGER.error("使用系统默认常驻策略[park]，保持常驻进程！");
            // 直接挂起当前线程
            LockSupport.park();
        }
    }
}
