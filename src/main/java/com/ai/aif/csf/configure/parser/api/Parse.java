/*
 * Contract for parsing one configuration format from a ParseEvent, with failures reported as
 * SettingException, plus the charset that readers use.
 */
package com.ai.aif.csf.configure.parser.api;

import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.parser.event.ParseEvent;

public interface Parse {
    void parse(ParseEvent event) throws SettingException;
    
    public interface Constant {
        public String ENCODING = "UTF-8";
    }
}
