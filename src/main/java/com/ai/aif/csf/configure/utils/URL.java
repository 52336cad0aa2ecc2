package com.ai.aif.csf.configure.utils;

import com.ai.aif.csf.configure.constant.Chars;

/**
 * 服务地址，格式为protocol://host:port[/path]
 * @ClassName: URL.java
 *
 */
public class URL {

    private final String protocol;

    private final String ip;

    private final int port;

    private final String path;

    private URL(String protocol, String ip, int port, String path) {
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.path = path;
    }

    /**
     * 解析地址字符串
     * @param url 地址，例如tcp://127.0.0.1:8080
     * @return 地址对象
     */
    public static URL valueOf(String url) {
        if (Strings.isBlank(url)) {
            throw new IllegalArgumentException("url is blank");
        }
        String rest = url.trim();
        int index = rest.indexOf(Chars.PROTOCOL_LEST);
        if (index <= 0) {
            throw new IllegalArgumentException("url has no protocol: " + url);
        }
        String protocol = rest.substring(0, index);
        rest = rest.substring(index + Chars.PROTOCOL_LEST.length());
        String path = null;
        index = rest.indexOf(Chars.FAN_XIE_GANG);
        if (index >= 0) {
            path = rest.substring(index + 1);
            rest = rest.substring(0, index);
        }
        int port = 0;
        index = rest.lastIndexOf(Chars.MAO_HAO);
        if (index >= 0) {
            port = Integer.parseInt(rest.substring(index + 1));
            rest = rest.substring(0, index);
        }
        return new URL(protocol, rest, port, path);
    }

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String toFullString() {
        String full = protocol + Chars.PROTOCOL_LEST + ip + Chars.MAO_HAO + port;
        return path == null ? full : full + Chars.FAN_XIE_GANG + path;
    }
}
