package com.ai.aif.csf.configure.auto.scanner.utils;

/**
 * Ant风格的路径匹配：*匹配名称中任意个字符，?匹配一个字符，**匹配任意层目录
 * 
 * 
 */
public class SelectorUtils {

    private static final String SEPARATOR = "/";

    private static final String DEEP_TREE = "**";

    /**
     * 路径是否匹配模式
     * @param pattern 模式，例如com/**&#47;*.class
     * @param path 以/分隔的路径
     * @return 匹配时为true
     */
    public static boolean match(String pattern, String path) {
        return matchPath(pattern.split(SEPARATOR), 0, path.split(SEPARATOR), 0);
    }

    private static boolean matchPath(String[] patterns, int p, String[] names, int n) {
        if (p == patterns.length) {
            return n == names.length;
        }
        if (DEEP_TREE.equals(patterns[p])) {
            for (int i = n; i <= names.length; i++) {
                if (matchPath(patterns, p + 1, names, i)) {
                    return true;
                }
            }
            return false;
        }
        return n < names.length && matchName(patterns[p], 0, names[n], 0) && matchPath(patterns, p + 1, names, n + 1);
    }

    private static boolean matchName(String pattern, int p, String name, int n) {
        if (p == pattern.length()) {
            return n == name.length();
        }
        char c = pattern.charAt(p);
        if (c == '*') {
            for (int i = n; i <= name.length(); i++) {
                if (matchName(pattern, p + 1, name, i)) {
                    return true;
                }
            }
            return false;
        }
        return n < name.length() && (c == '?' || c == name.charAt(n)) && matchName(pattern, p + 1, name, n + 1);
    }

    private SelectorUtils() {}
}
