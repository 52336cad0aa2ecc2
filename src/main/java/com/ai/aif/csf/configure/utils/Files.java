/*
 * Holds string constants for file and URL prefixes and suffixes, and turns a path into a file URL.
 */
package com.ai.aif.csf.configure.utils;

public class Files {

    public static final String FILE = "file";
    
    public static final String JAR_FILE_SUFFIX = "jar";

    public static final String DOT_CLASS_SUFFIX = ".class";

    public static final String FILE_URL_PREFIX = "file://";
    
    public static final String LSSH_URL_PREFIX = "lssh://";

    /**
     * 为路径加上file://前缀，已有前缀或为空时原样返回
     * 
     * @param path 绝对路径
     * @return 返回url
     */
    public static String toUrlString(String path) {
        if (Strings.isNotBlank(path) && !path.startsWith(FILE_URL_PREFIX)) {
            return FILE_URL_PREFIX + path;
        }
        return path;
    }
}
