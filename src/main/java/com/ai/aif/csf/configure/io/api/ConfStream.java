package com.ai.aif.csf.configure.io.api;

import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.utils.Files;
import com.ai.aif.csf.configure.utils.Strings;

import java.io.IOException;
import java.io.InputStream;

/**
 * 配置文件的读取位置
 */
public interface ConfStream {

    /**
     * 打开事件对应的配置文件，event.path()已带有configx.root前缀
     * @param event 解析事件
     * @return 配置文件输入流，文件不存在时为null
     * @throws IOException 读取异常
     */
    InputStream openStream(ParseEvent event) throws IOException;

    enum ConfIOType {
        FILE, HTTP, SSH
    }

    class Factory {

        /**
         * 没有uri时从classpath或文件读取，否则按uri的协议选择读取方式
         */
        public static InputStream locateStream(ParseEvent event) throws IOException {
            String uri = event.uri();
            if (Strings.isBlank(uri)) {
                return ParserManager.get(ConfStream.class).openStream(event);
            }
            ConfIOType type = uri.startsWith(Files.FILE_URL_PREFIX) ? ConfIOType.FILE
                    : uri.startsWith(Files.LSSH_URL_PREFIX) ? ConfIOType.SSH : ConfIOType.HTTP;
            return ParserManager.get(ConfStream.class, type.name()).openStream(event);
        }
    }
}
