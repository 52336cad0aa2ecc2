/*
 * Finds resource paths under a classpath root and can turn them into class names.
 * scanResource(rootPath, patterns) asks the context class loader for every URL of the root. It
 * uses a DirectoryScanner for file URLs and a JarScanner for jar URLs, skips other protocols and
 * joins the results in URL order. The overloads taking a class read root and patterns from its
 * ScanFinder annotation, and the scanClass variants pass the paths through Res2ClassNameTrans.
 * Every public method returns an empty list instead of null.
 */
package com.ai.aif.csf.configure.auto.scanner;

import com.ai.aif.csf.configure.auto.scanner.annotation.ScanFinder;
import com.ai.aif.csf.configure.auto.scanner.constant.ScanType;
import com.ai.aif.csf.configure.auto.scanner.filter.IResourceFilter;
import com.ai.aif.csf.configure.auto.scanner.filter.Res2ClassNameTrans;
import com.ai.aif.csf.configure.auto.scanner.impl.DirectoryScanner;
import com.ai.aif.csf.configure.auto.scanner.impl.JarScanner;
import com.ai.aif.csf.configure.auto.scanner.impl.ResourceScanner;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同Resource相关的扫描
 * 
 * <pre>
 * <b>描述</b>：根据配置好的扫描路径列表，获取当前项目中的符合条件的文件路径列表。
 * 
 * <b>参数</b>：<br>
 * 扫描的根路径通过上下文类加载器查找<br>
 * 
 * </pre>
 * 
 * 
 */
public class ResourcexScanner {

    /**
     * Logger
     */
    private static final transient Logger LOG = LoggerFactory.getLogger(ResourcexScanner.class);

    /**
     * 基础扫描方法，扫描出所有的资源文件路径
     * @param annotatedClass
     *            ScanFinder作用于的类对象
     * @return 扫描路径下的资源文件列表
     * @throws IOException IO异常
     */
    public static List<String> scanResource(Class<?> annotatedClass) throws IOException {
        List<String> result = null;
        // A class without ScanFinder yields an empty list rather than an exception.
        if (annotatedClass.isAnnotationPresent(ScanFinder.class)) {
            ScanFinder findMeta = annotatedClass.getAnnotation(ScanFinder.class);
            result = scanResource(findMeta.root(), findMeta.patterns());
        }
        return result == null ? new ArrayList<String>(0) : result;
    }

    /**
     * 基础扫描方法，扫描出所有的类名称
     * @param annotatedClass
     *            ScanFinder作用于的类对象
     * @return 扫描路径下包含的类名称列表
     * @throws IOException IO异常
     */
    public static List<String> scanClass(Class<?> annotatedClass) throws IOException {
        List<String> result = null;
        if (annotatedClass.isAnnotationPresent(ScanFinder.class)) {
            ScanFinder meta = annotatedClass.getAnnotation(ScanFinder.class);
            IResourceFilter filter = new Res2ClassNameTrans();
            // Paths from both directory and jar scans are converted, e.g. "com/x/A.class" becomes
            // "com.x.A".
            result = filter.doFilter(scanResource(meta.root(), meta.patterns()));
        }
        return result == null ? new ArrayList<String>(0) : result;
    }

    /**
     * 扫描资源文件并转换为类名
     * @param root
     *            配置文件路径的根目录
     * @param patterns
     *            配置文件路径列表
     * @return 扫描的class文件
     * @throws IOException
     */
    public static List<String> scanClass(String root, String[] patterns) throws IOException {
        List<String> result = null;
        IResourceFilter filter = new Res2ClassNameTrans();
        result = filter.doFilter(scanResource(root, patterns));
        return result == null ? new ArrayList<String>(0) : result;
    }

    /**
     * 简单的扫描
     * @param patterns
     *            配置文件路径列表
     * @param rootPath
     *            配置文件路径的根目录
     * @return 资源文件
     * @throws IOException
     */
    public static List<String> scanResource(String rootPath, String[] patterns) throws IOException {
        List<String> files = new ArrayList<String>();
        // A null root returns before any class loader lookup.
        if (rootPath == null) {
            return files;
        }
        // Results depend on the calling thread's context class loader; a root present in several
        // directories or jars gives one URL for each.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Enumeration<URL> urls = loader.getResources(rootPath);
        ResourceScanner scanner = null;
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            String protocol = url.getProtocol();
            // Reset for each URL so that an unsupported protocol cannot reuse the previous URL's
            // scanner.
            scanner = null;
            if (LOG.isDebugEnabled()) {
                LOG.debug("开始从{}扫描资源目录!", url.getPath(), Arrays.toString(patterns));
            }
            // ScanType.from matches the protocol exactly, so only "file" and "jar" are scanned;
            // anything else is UNKNOWN and skipped.
            if (ScanType.FILE.equals(ScanType.from(protocol))) {
                // 本地文件
                scanner = new DirectoryScanner(url, patterns, rootPath);
            } else if (ScanType.JAR.equals(ScanType.from(protocol))) {
                // 本地压缩包文件。
                scanner = new JarScanner(url, patterns);
            }
            // Results from all URLs accumulate in one list; the same path found under two URLs
            // appears twice.
            if (scanner != null) {
                files.addAll(scanner.scan());
            }
        }

        return files;
    }
}
