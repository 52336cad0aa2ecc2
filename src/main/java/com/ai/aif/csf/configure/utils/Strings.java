package com.ai.aif.csf.configure.utils;

import com.ai.aif.csf.configure.constant.I18nResource;

import java.util.Map;
import java.util.TreeMap;

/**
 * 字符串快捷工具方法
 * @ClassName: Strings.java
 *
 */
public class Strings {

    private static final String PLACEHOLDER = "{}";

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 为空时返回默认值
     */
    public static String blankDefault(String value, String defaultValue) {
        return isBlank(value) ? defaultValue : value;
    }

    /**
     * 为空时返回默认值，非数字时抛出NumberFormatException
     */
    public static int blankDefaultInt(String value, int defaultValue) {
        return isBlank(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    public static long blankDefaultLong(String value, long defaultValue) {
        return isBlank(value) ? defaultValue : Long.parseLong(value.trim());
    }

    public static float blankDefaultFloat(String value, float defaultValue) {
        return isBlank(value) ? defaultValue : Float.parseFloat(value.trim());
    }

    public static double blankDefaultDouble(String value, double defaultValue) {
        return isBlank(value) ? defaultValue : Double.parseDouble(value.trim());
    }

    public static boolean blankDefaultBoolean(String value, boolean defaultValue) {
        return isBlank(value) ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * 按顺序以参数填充消息中的{}占位符，多余的占位符原样保留
     * @param message 消息模板
     * @param params 参数
     * @return 填充后的消息
     */
    public static String format(String message, Object... params) {
        if (message == null || params == null) {
            return message;
        }
        StringBuilder buf = new StringBuilder();
        int from = 0;
        for (Object param : params) {
            int index = message.indexOf(PLACEHOLDER, from);
            if (index < 0) {
                break;
            }
            buf.append(message, from, index).append(param);
            from = index + PLACEHOLDER.length();
        }
        return buf.append(message.substring(from)).toString();
    }

    public static String format(I18nResource resource, Object... params) {
        return format(resource.message(), params);
    }

    /**
     * 每行一个key=value，按key排序
     */
    public static String formatMap(Map<String, String> map) {
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
            buf.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return buf.toString();
    }

    private Strings() {}
}
