package com.ai.aif.csf.configure.io.http;

import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.utils.Paths;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * uri为http://host:port/base时，GET读取base下的配置文件
 */
public class HttpConfStream implements ConfStream {

    @Override
    public InputStream openStream(ParseEvent event) throws IOException {
        URL url = new URL(Paths.concatPath(event.uri(), event.path()));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            conn.disconnect();
            return null;
        }
        return conn.getInputStream();
    }
}
