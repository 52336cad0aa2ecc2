package com.ai.aif.csf.configure.auto.scanner.impl;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 目录扫描
 * 
 * 
 */
public class DirectoryScanner implements ResourceScanner {

    /**
     * Logger
     */
    private static final transient Logger LOG = LoggerFactory.getLogger(DirectoryScanner.class);

    /**
     * 扫描的根目录
     */
    private URL url;

    /**
     * 一开始的包名
     */
    private String pkgName;

    /**
     * 过滤对象
     */
    private final ResourceScanner.ScanFilter scanFilter;

    /**
     * 构造方法
     * @param url
     */
    public DirectoryScanner(URL url) {
        this.url = url;
        // No patterns: every file passes.
        this.scanFilter = new ResourceScanner.ScanFilter(null);
    }

    /**
     * 构造方法
     * @param url
     * @param patterns
     * @param rootPath
     */
    public DirectoryScanner(URL url, String[] patterns, String rootPath) {
        this.url = url;
        this.scanFilter = new ResourceScanner.ScanFilter(patterns);
        this.pkgName = rootPath;
    }

    @Override
    public List<String> scan() {
        List<String> fileList = new ArrayList<String>();
        // The scan starts with pkgName as prefix so paths are classpath-relative, e.g. root
        // "com/x" and file A.class give "com/x/A.class". The URL's escapes, such as %20, are
        // decoded into the directory's own name.
        treeScan(fileList, new File(URI.create(url.toString())).getPath(), pkgName);

        return fileList;
    }

    /**
     * 树扫描方法
     * @param files
     * @param dirPath
     * @param pkgName
     */
    private void treeScan(List<String> files, String dirPath, String pkgName) {
        // listFiles returns null for a missing path or a non-directory, which ends this branch
        // quietly.
        File[] children = (new File(dirPath)).listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String path = pkgName + "/" + file.getName();
            // 添加pkg为空的处理，统一处理
            if (pkgName == null || "".equals(pkgName.trim())) {
                path = file.getName();
            }

            if (file.isFile()) {
                // 过滤文件
                if (scanFilter.doFilter(path)) {
                    LOG.info("scaned file:{}", file.getAbsolutePath());
                    files.add(path);
                }
            } else if (file.isDirectory()) {
                // Directories are always descended, never filtered; the extended path becomes the
                // prefix for their children.
                treeScan(files, file.getPath(), path);
            }
        }
    }
}
