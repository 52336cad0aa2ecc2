package com.ai.aif.csf.configure.parser.json;

import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;

public class JsonParse implements Parse {

    @Override
    public void parse(ParseEvent event) {
        System.out.println("Json事件处理器，收到事件:" + event);
    }

}
