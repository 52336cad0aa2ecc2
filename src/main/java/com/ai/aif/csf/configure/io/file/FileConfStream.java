package com.ai.aif.csf.configure.io.file;

import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.event.ParseEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 没有uri时，先从classpath读取，找不到再按文件路径读取
 */
public class FileConfStream implements ConfStream {

    @Override
    public InputStream openStream(ParseEvent event) throws IOException {
        String path = event.path();
        InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (input != null) {
            return input;
        }
        File file = new File(path);
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
