package com.ai.aif.csf.example;

import com.ai.aif.csf.configure.annotation.XFile;
import com.ai.aif.csf.configure.annotation.XNs;

/**
 * Typed configuration read from greeting.yml; XConfig generates its implementation.
 */
@XFile("greeting.yml")
@XNs("greeting")
public interface GreetingConfig {

    String message();

    @XNs(value = "times", defaultVal = "1")
    int times();
}
