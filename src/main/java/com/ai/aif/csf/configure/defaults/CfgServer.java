package com.ai.aif.csf.configure.defaults;

/**
 * 服务配置信息
 */
public interface CfgServer {
    /**
     * 服务ip
     * @return
     */
    public String ip();
    /**
     * 服务端口
     * @return
     */
    public int port();
    
    /**
     * 服务协议
     * @return
     */
    public String protocol();
}
