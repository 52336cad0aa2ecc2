package com.ai.aif.csf.configure.parser.json;

import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.parser.yaml.YamlParse;

public class JsonParse implements Parse {

    @Override
    public void parse(ParseEvent event) throws SettingException {
        // SnakeYAML reads JSON, so a JSON file lands in the cache as a YAML one does.
        new YamlParse().parse(event);
    }

}
