package com.ai.aif.csf.configure.auto.module;

/**
 * 模块信息
 * 
 * 
 */
public interface IXModule {

    /**
     * 模块启动
     * @throws Exception 启动异常
     */
    void doStart() throws Exception;
}
