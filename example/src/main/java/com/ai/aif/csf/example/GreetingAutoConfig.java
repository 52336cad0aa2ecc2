package com.ai.aif.csf.example;

import com.ai.aif.csf.configure.auto.annotation.ActiveProperties;
import com.ai.aif.csf.configure.auto.annotation.XBean;
import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;
import com.ai.aif.csf.configure.auto.annotation.XInject;
import com.ai.aif.csf.configure.auto.annotation.XPhase;
import com.ai.aif.csf.configure.auto.constant.XPhaseType;
import com.ai.aif.csf.configure.auto.module.IXModule;
import com.ai.aif.csf.configure.auto.module.XCloseWaiter;

/**
 * Auto-configuration listed in META-INF/csf.factories: the greeter bean and one module.
 */
@XEnableAutoConfig
@ActiveProperties(GreetingConfig.class)
public class GreetingAutoConfig {

    @XInject
    private GreetingConfig config;

    public interface Greeter {
        String greet(String name);
    }

    @XBean
    public Greeter greeter() {
        final String message = config.message();
        return name -> message + ", " + name + "!";
    }

    @XBean
    public GreetingModule greetingModule() {
        return new GreetingModule();
    }

    /**
     * Started in the START phase; as the close waiter it lets waitToClose return at once.
     */
    @XPhase(XPhaseType.START)
    public static class GreetingModule implements IXModule, XCloseWaiter {

        @XInject
        private GreetingConfig config;

        @Override
        public void doStart() {
            System.out.println("greeting module started, times=" + config.times());
        }

        @Override
        public void waitToClose() {
            System.out.println("greeting module closed");
        }
    }
}
