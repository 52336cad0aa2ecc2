/*
 * Returns the text after the last dot of a path, so conf/app.xml gives xml, and a path without a
 * dot comes back whole.
 */
package com.ai.aif.csf.configure.parser.xml.utils;

public class FileType {

    public static String getType(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }
}
