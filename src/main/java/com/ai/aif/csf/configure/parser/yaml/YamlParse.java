/*
 * Parses one YAML configuration source: the event's stream is opened, loaded with SnakeYAML's
 * SafeConstructor and walked with RootNodeVisitor, which writes dotted keys into the configuration
 * cache. A missing stream becomes FILE_NOT_EXSIST. Any other failure, including a top-level
 * document that is a list or a scalar rather than a mapping, is wrapped in
 * SETTING_FILE_PARSE_EXCEPTION with the path and the cause's message. The stream is closed in
 * every case.
 */
package com.ai.aif.csf.configure.parser.yaml;

import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.ssh2.channel.ChannelClosedException;
import com.ai.aif.csf.yaml.snakeyaml.Yaml;
import com.ai.aif.csf.yaml.snakeyaml.constructor.SafeConstructor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析YAML文档
 * 
 */
public class YamlParse implements Parse {
    private static final transient Logger LOG      = LoggerFactory.getLogger(YamlParse.class);

    @SuppressWarnings("unchecked")
    @Override
    public void parse(ParseEvent event) throws SettingException {
        if (LOG.isTraceEnabled()) {
            LOG.trace(I18nResource.FILE_PARSE_EVENT.message(), event);
        }
        InputStream input = null;
        // SafeConstructor builds only standard Java types such as maps, lists, strings, numbers
        // and booleans, not arbitrary classes.
        Yaml yaml = new Yaml(new SafeConstructor());
        try {
            input = open(event);
            if (input == null) {
                throw new SettingException(I18nResource.FILE_NOT_EXSIST, event.path());
            }
            RootNodeVisitor rootParser = new RootNodeVisitor();
            rootParser.parse((Map<String, Object>) yaml.load(input));
        } catch (SettingException sEx) {
            // Rethrown unchanged so the not-found error keeps its own message instead of being
            // wrapped.
            throw sEx;
        } catch (Exception ex) {
            throw new SettingException(I18nResource.SETTING_FILE_PARSE_EXCEPTION, new Object[] { event.path(),
                    ex.getMessage() }, ex);
        } finally {
            if (input != null) {
                try {
                    // Close failures are not thrown, so they cannot hide the parse outcome; a
                    // ChannelClosedException is ignored and other IOExceptions are logged.
                    input.close();
                } catch (ChannelClosedException e) {
                } catch (IOException ex) {
                    LOG.error(I18nResource.SETTING_FILE_PARSE_EXCEPTION.message(),event.path(),ex);
                }
            }
        }

    }

    /**
     * Opens the file of the event, or returns null when it is not there.
     */
    protected InputStream open(ParseEvent event) throws IOException {
        return ConfStream.Factory.locateStream(event);
    }
    
}
