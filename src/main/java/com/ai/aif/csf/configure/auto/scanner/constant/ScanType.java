/*
 * Classifies URL protocols: only exactly "file" or "jar" are recognised; anything else, including
 * null, is UNKNOWN.
 */
package com.ai.aif.csf.configure.auto.scanner.constant;

/**
 * 扫描种类
 * 
 * 
 */
public enum ScanType {
    FILE, JAR, UNKNOWN;

    public static ScanType from(String type) {
        if ("file".equals(type)) {
            return FILE;
        } else if ("jar".equals(type)) {
            return JAR;
        }
        return UNKNOWN;
    }
}
