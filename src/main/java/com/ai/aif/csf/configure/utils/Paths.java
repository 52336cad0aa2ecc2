/*
 * Builds file-system paths from package and class names. The static block creates the
 * configuration class base directory the first time the class is loaded, so paths rooted there
 * have an existing parent. absolutePath and junitModule find the caller's package by reading the
 * stack frame one above themselves. getPathUrl splits a fully qualified class name into a PathUrl
 * whose absolute paths start at XVersion.CONFIG_CLASS_BASE_DIR. concatPath joins two segments,
 * adding or dropping one slash at the join as needed.
 */
package com.ai.aif.csf.configure.utils;

import com.ai.aif.csf.configure.XVersion;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获得系统路径相关
 * @ClassName: Paths.java
 *
 */
public class Paths {
    
    private static final Logger LOG = LoggerFactory.getLogger(Paths.class);
        
    private static final String ABSOLUTE_TMEPLET = "%s/%s";
    
    private static final String CLASS_FILE_ENDFIX = ".class";
    
    static {
        // 确保配置类的基础目录存在
        File dir = new File(XVersion.CONFIG_CLASS_BASE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }
    
    /**
     * 以调用者所在包的路径为基准，获得路径
     * @param path 相对路径
     * @return 返回拼接后的路径
     */
    public static String absolutePath(String path) {
        // Index 0 of a new Throwable's stack trace is this method, so index 1 is its caller; for a
        // caller com.x.Foo and path "a.txt" the result is "com/x/a.txt".
        StackTraceElement [] els = new Throwable().getStackTrace();
        //我们的调用在数组的第一个
        String className = els[els.length > 1 ? 1 : 0].getClassName();
        // A caller in the default package has no dot, so lastIndexOf gives -1 and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        String pkgName = className.substring(0, className.lastIndexOf("."));
        return String.format(ABSOLUTE_TMEPLET, pkgName.replace(".", "/"), path);
    }
    
    /**
     * Points the configuration root system property at the caller's package directory and sets the
     * system module to JUNIT, then logs both values as read back through XVersion.
     */
    public static void junitModule() {
        StackTraceElement [] els = new Throwable().getStackTrace();
        //我们的调用在数组的第一个
        String className = els[els.length > 1 ? 1 : 0].getClassName();
        String pkgName = className.substring(0, className.lastIndexOf("."));
        System.setProperty(XVersion.CONFIG_ROOT_KEY, pkgName.replace(".", "/"));
        System.setProperty(XVersion.SYSTEM_MODULE_KEY, XVersion.SystemModule.JUNIT.name());
        LOG.error("系统模式:{},使用配置文件目录{}", XVersion.sysModule(), XVersion.configRoot());
    }
    
    /**
     * Splits at the last dot: "com.x.Foo" gives directory "com.x", name "Foo" and suffix ".class";
     * a name with no dot throws Exception.
     */
    public static PathUrl getPathUrl(String className) throws Exception{
        int index = className.lastIndexOf(".");
        if (index > -1) {
            String dirPath = className.substring(0, index);
            String fileName = className.substring(index + 1);
            return new PathUrl(dirPath, fileName, CLASS_FILE_ENDFIX);
        } 

        throw new Exception(className + " is not className");
    }
    
    /**
     * 按照标准的斜杠拼接路径
     * @param parent 父路径
     * @param child 孩子路径
     * @return 返回拼接后的路径
     */
    public static String concatPath(String parent, String child) {
               
        // A blank side returns the other one unchanged, so when both are blank the child is
        // returned.
        if(Strings.isBlank(parent)) {
            return child;
        }
        
        if(Strings.isBlank(child)) {
            return parent;
        }
        
        boolean parentEnd = parent.endsWith("/");
        boolean childEnd = child.startsWith("/");
        
        // 如果是这样的"/opt/app/test/"和"/base/",变成"/opt/app/test/base/"
        if (parentEnd && childEnd) {
            return parent + child.substring(1);
        }
        
        // 如果是这样的"/opt/app/test"和"base",变成"/opt/app/test/base"
        // 两者都没有"/"补齐"/"
        if (!parentEnd && (!childEnd)) {
            return String.format("%s/%s", parent, child);
        }
        
        // 如果是这样的"/opt/app/test/"和"base",不需要补齐斜杠，或者"/opt/app/test"和"/base/"，不需要补齐
        return parent + child;
                       
    }
    
    /**
     * 封装文件路径
     * @ClassName: Paths.java
     *
     */
    public static class PathUrl {
        
        private static final String ABSOLUTE_DIR_TPL = "%s/%s";
        
        /**
         * Base directory, "/", package directory, the platform separator, then name and suffix; on
         * Unix for example base/com/x/Foo.class.
         */
        private static final String ABSOLUTE_FILE_TPL = "%s/%s" + File.separator + "%s%s";
        
        private static final String FILE_WITH_ENDFIX = "%s%s";
        
        private String dirPath;
        
        private String fileName;
        
        private String endfix;
        
        public PathUrl (String dirPath, String fileName, String endfix) {
            
            // Dots become the platform separator, so "com.x" is stored as "com/x" on Unix or
            // "com\x" on Windows; every path accessor builds on this stored form.
            this.dirPath = dirPath.replace(".", File.separator);
            this.fileName = fileName;
            this.endfix = endfix;
            
        }
        
    
        public String dirPath() {
            return dirPath;
        }
        
        public String absoluteDirPath() {
            return String.format(ABSOLUTE_DIR_TPL, XVersion.CONFIG_CLASS_BASE_DIR, dirPath);
        }
        
        public String absoluteFileName() {
            return String.format(ABSOLUTE_FILE_TPL, XVersion.CONFIG_CLASS_BASE_DIR, dirPath, fileName, endfix);
        }
        
        /**
         * Name plus suffix only, for example "Foo.class", with no directory part.
         */
        public String fileName() {
            return String.format(FILE_WITH_ENDFIX, fileName, endfix);
        }
         
        public String endfix() {
            return endfix;
        }
        
        @Override
        public String toString() {
            return absoluteFileName();
        }
    }
}
