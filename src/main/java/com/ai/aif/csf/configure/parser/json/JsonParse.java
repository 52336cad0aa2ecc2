package com.ai.aif.csf.configure.parser.json;

import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.parser.yaml.YamlParse;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SnakeYAML reads JSON, so a JSON file lands in the cache as a YAML one does.
 */
public class JsonParse extends YamlParse {

    @Override
    protected InputStream open(ParseEvent event) throws IOException {
        InputStream input = super.open(event);
        if (input == null) {
            return null;
        }
        // A raw tab can only stand between JSON tokens, where SnakeYAML refuses it, so each tab is
        // read as a space.
        return new FilterInputStream(input) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                return b == '\t' ? ' ' : b;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int count = super.read(b, off, len);
                for (int i = off; i < off + count; i++) {
                    if (b[i] == '\t') {
                        b[i] = ' ';
                    }
                }
                return count;
            }
        };
    }

}
