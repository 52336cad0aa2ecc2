package com.ai.aif.csf.configure.parser.xml.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class SaxAttrHelper {

    /**
     * Copies the attributes, in document order, into a new mutable map keyed by qualified name.
     */
    public static Map<String, String> buildAttr(Attributes attributes) {
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        for (int i = 0; i < attributes.getLength(); i++) {
            attrs.put(attributes.getQName(i), attributes.getValue(i));
        }
        return attrs;
    }
}
