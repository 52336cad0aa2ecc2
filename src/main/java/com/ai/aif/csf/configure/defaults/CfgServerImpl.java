/*
 * Read-only view of a service endpoint that answers ip, port and protocol by delegating to the
 * wrapped URL, and prints itself as the URL's full string.
 */
package com.ai.aif.csf.configure.defaults;

import com.ai.aif.csf.configure.utils.URL;

/**
 * 服务配置信息
 */
public class CfgServerImpl implements CfgServer{
    private URL url;
    
    public CfgServerImpl(URL url) {
        this.url = url;
    }

    /**
     * 服务ip
     * @return
     */
    public String ip(){
        return url.getIp();
    }
    /**
     * 服务端口
     * @return
     */
    public int port(){
        return url.getPort();
    }
    
    /**
     * 服务协议
     * @return
     */
    public String protocol(){
        return url.getProtocol();
    }


    @Override
    public String toString() {
        return url.toFullString();
    }
    
    
}
