/*
 * Lists the entries of the jar that a jar URL points to, keeping the names that pass the
 * ScanFilter. The jar is opened lazily through JarURLConnection on the first scan and kept for
 * later scans. An IOException is logged, and the method returns whatever entries were collected
 * before it, possibly none.
 */
package com.ai.aif.csf.configure.auto.scanner.impl;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jar包扫描
 * 
 * 
 */
public class JarScanner implements ResourceScanner {

    /**
     * Logger
     */
    private static final transient Logger LOG = LoggerFactory.getLogger(JarScanner.class);

    /**
     * 扫描的根目录
     */
    private URL url;

    /**
     * URL所指向的Jar包
     */
    private JarFile jarFile;

    /**
     * 扫描过滤器
     */
    public ResourceScanner.ScanFilter scanFilter;

    /**
     * 构造方法
     * @param url
     */
    public JarScanner(URL url) {
        this.url = url;
        // No patterns: every entry passes.
        this.scanFilter = new ResourceScanner.ScanFilter(null);
    }

    /**
     * 构造方法
     * @param url
     * @param patterns
     */
    public JarScanner(URL url, String[] patterns) {
        this.url = url;
        // Patterns go to ScanFilter as given; null means no filtering.
        this.scanFilter = new ResourceScanner.ScanFilter(patterns);
    }

    @Override
    public List<String> scan() {
        List<String> fileList = new ArrayList<String>();
        Enumeration<JarEntry> jarEntries = null;
        try {
            // entries covers the whole jar, not just the subpath in the URL, so the patterns must
            // pick the wanted names. Names are full in-jar paths such as "com/x/A.class".
            jarEntries = jarFile().entries();
            while (jarEntries.hasMoreElements()) {
                JarEntry jarEntry = jarEntries.nextElement();
                String jarEntryName = jarEntry.getName();
                // With no patterns, every entry is kept, including directory entries whose names
                // end in "/".
                if (scanFilter.doFilter(jarEntryName)) {
                    fileList.add(jarEntryName);
                }
            }
        } catch (IOException e) {
            LOG.error("扫描jar包" + url.getPath() + "失败,原因:{}", e);
        }

        return fileList;
    }

    /**
     * 获取JarFile
     * @return
     * @throws java.io.IOException
     */
    private JarFile jarFile() throws IOException {
        // Opened once and cached, so repeated scans reuse one JarFile; nothing here resets the
        // field.
        if (jarFile == null) {
            JarURLConnection jarURLConnection = (JarURLConnection) url.openConnection();
            jarFile = jarURLConnection.getJarFile();
        }
        return jarFile;
    }
}
