/*
 * Loads a properties-format file into the shared ICache. It opens the stream that
 * ConfStream.Factory locates for the event, decodes it as UTF-8, and adds each key with its
 * trimmed value. Any failure surfaces as a SettingException that carries the file path.
 */
package com.ai.aif.csf.configure.parser.property;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.ssh2.channel.ChannelClosedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyParse implements Parse {
    private static final transient Logger LOG = LoggerFactory.getLogger(PropertyParse.class);

    @Override
    public void parse(ParseEvent event) throws SettingException {
        if (LOG.isTraceEnabled()) {
            LOG.trace(I18nResource.FILE_PARSE_EVENT.message(), event);
        }

        // Entries go to whichever ICache is bound in ParserManager at call time.
        ICache cache = ParserManager.get(ICache.class);

        Properties props = new Properties();
        InputStream input = null;
        try {
            input = ConfStream.Factory.locateStream(event);

            // A missing stream is reported as a missing file, using the full path that includes
            // the root.
            if (input == null) {
                throw new SettingException(I18nResource.FILE_NOT_EXSIST, event.path());
            }

            // Wrapping the stream in a UTF-8 reader avoids the ISO-8859-1 decoding that
            // Properties.load uses for a raw InputStream.
            props.load(new InputStreamReader(input, Parse.Constant.ENCODING));
            for (Object obj : props.keySet()) {
                String key = (String) obj;
                String vlaue = props.getProperty(key);
                if (vlaue != null) {
                    // Properties.load already drops the whitespace before a value, and trim
                    // removes what follows. So "timeout = 30  " is stored as "30".
                    cache.add(key, vlaue.trim());
                } else {
                    cache.add(key, vlaue);
                }
            }
        } catch (SettingException sEx) {
            // Rethrown as is so it is not wrapped a second time below.
            throw sEx;
        } catch (Exception ex) {
            // Any other error, including a bad escape or a cache failure, is wrapped with the path
            // and the cause's message, and the cause is kept.
            throw new SettingException(I18nResource.SETTING_FILE_PARSE_EXCEPTION,
                    new Object[] { event.path(), ex.getMessage() }, ex);
        } finally {
            if (input != null) {
                try {
                    // A close failure never replaces the parse outcome. ChannelClosedException is
                    // ignored, and any other IOException is only logged.
                    input.close();

                } catch (ChannelClosedException exp) {
                    // do noting
                } catch (IOException ex) {
                    LOG.error(I18nResource.SETTING_FILE_PARSE_EXCEPTION.message(), event.path(), ex);
                }
            }
        }
    }

}
