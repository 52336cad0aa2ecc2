package com.ai.aif.csf.example;

import com.ai.aif.csf.configure.auto.XModuleManager;
import com.ai.aif.csf.configure.boot.EntryApplication;

public class ExampleApplication {

    public static void main(String[] args) throws Throwable {
        EntryApplication.run(ExampleApplication.class);

        GreetingConfig config = EntryApplication.context().get(GreetingConfig.class);
        GreetingAutoConfig.Greeter greeter = XModuleManager.get(GreetingAutoConfig.Greeter.class);
        for (int i = 0; i < config.times(); i++) {
            System.out.println(greeter.greet("world"));
        }

        EntryApplication.waitToClose();
    }
}
