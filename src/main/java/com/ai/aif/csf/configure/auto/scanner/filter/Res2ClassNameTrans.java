/*
 * Converts scanned resource paths to class names, one output per input, in the same order.
 */
package com.ai.aif.csf.configure.auto.scanner.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 将扫描到的文件名转换为类名
 * 
 * 
 */
public class Res2ClassNameTrans implements IResourceFilter {

    @Override
    public List<String> doFilter(List<String> input) {
        List<String> classNames = new ArrayList<String>(input.size());
        for (String file : input) {
            classNames.add(toClassName(file));
        }
        return classNames;
    }

    /**
     * 类文件路径转换为类名
     * @param classFilePath
     *            类文件的路径。
     * @return 类名
     */
    private String toClassName(String classFilePath) {
        // Removes every ".class" occurrence, not just a trailing one, and does not check the
        // extension, so "a/b.txt" becomes "a.b.txt".
        String className = classFilePath.replace(".class", "");
        // 路径分隔符转为包分隔符
        className = className.replaceAll("/", ".");
        return className;
    }

}
