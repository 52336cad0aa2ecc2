/*
 * Constants naming phases: ten numbered PRE values followed by PREPARE, START, WARM and REGISTRY.
 */
package com.ai.aif.csf.configure.auto.constant;

/**
 * 阶段
 * 
 *
 */
public enum XPhaseType {
    PRE_0, PRE_1, PRE_2, PRE_3, PRE_4, PRE_5, PRE_6, PRE_7, PRE_8, PRE_9, PREPARE, START, WARM, REGISTRY
}
