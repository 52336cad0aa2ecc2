/*
 * Parses one XML configuration source with SAX: the event's stream is located and fed to a new
 * XmlSaxParseHandler, which builds a node tree and writes it into the configuration cache when the
 * document ends. A missing stream becomes a FILE_NOT_EXSIST SettingException, and any other
 * failure is wrapped in SETTING_FILE_PARSE_EXCEPTION with the path and the cause's message. The
 * stream is closed whether parsing succeeds or fails.
 */
package com.ai.aif.csf.configure.parser.xml;

import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.ssh2.channel.ChannelClosedException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SAX解析XML文档
 * 
 */
public class XmlParse implements Parse {
    private static final transient Logger LOG      = LoggerFactory.getLogger(XmlParse.class);

    @Override
    public void parse(ParseEvent event) throws SettingException {
        // Guarded so the message lookup is skipped when trace logging is off.
        if (LOG.isTraceEnabled()) {
            LOG.trace(I18nResource.FILE_PARSE_EVENT.message(), event);
        }
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        InputStream input = null;
        try {
            // 禁止解析外部实体
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = parserFactory.newSAXParser();
            XmlSaxParseHandler handler = new XmlSaxParseHandler();
            // A null stream signals that the source was not found, and the error reports the
            // event's path.
            input = ConfStream.Factory.locateStream(event);
            if (input == null) {
                throw new SettingException(I18nResource.FILE_NOT_EXSIST, event.path());
            }
            parser.parse(input, handler);
        } catch (SettingException sEx) {
            throw sEx;
        } catch (Exception ex) {
            throw new SettingException(I18nResource.SETTING_FILE_PARSE_EXCEPTION, new Object[] { event.path(), ex.getMessage() }, ex);
        } finally {
            if (input != null) {
                try {
                    // Close failures are not thrown, so they cannot hide the parse outcome; a
                    // ChannelClosedException is ignored and other IOExceptions are only logged.
                    input.close();
                } catch (ChannelClosedException e) {
                } catch (IOException ex) {
                    LOG.error(I18nResource.SETTING_FILE_PARSE_EXCEPTION.message(), event.path(), ex);
                }
            }
        }
    }

}
