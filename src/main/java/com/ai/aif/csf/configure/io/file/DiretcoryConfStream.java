package com.ai.aif.csf.configure.io.file;

import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.utils.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * uri为file:///dir时，读取dir目录下的配置文件
 */
public class DiretcoryConfStream implements ConfStream {

    @Override
    public InputStream openStream(ParseEvent event) throws IOException {
        String dir = event.uri().substring(Files.FILE_URL_PREFIX.length());
        File file = new File(dir, event.path());
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
