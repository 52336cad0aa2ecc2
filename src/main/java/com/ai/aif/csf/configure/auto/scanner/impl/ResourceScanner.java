/*
 * Defines the scanning strategy, where scan returns resource paths, and ScanFilter, which decides
 * for each path whether it is kept by matching it against glob patterns through SelectorUtils.
 */
package com.ai.aif.csf.configure.auto.scanner.impl;

import com.ai.aif.csf.configure.auto.scanner.utils.SelectorUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 扫描策略接口
 * 
 * 
 */
public interface ResourceScanner {

    /**
     * 
     * 扫描
     * @return
     */
    List<String> scan();

    /**
     * 扫描过滤器
     * 
     * 
     */
    class ScanFilter {

        /**
         * Logger
         */
        private static final transient Logger LOG = LoggerFactory.getLogger(ScanFilter.class);

        /**
         * 扫描过滤-文件名模式
         */
        private String[] patterns;

        /**
         * 构造方法
         * @param patterns
         */
        public ScanFilter(String[] patterns) {
            this.patterns = patterns;
        }

        /**
         * 扫描过滤-任一模式匹配即通过，无模式时全部通过
         * @param fileName
         * @return
         */
        public boolean doFilter(String fileName) {
            // A null array keeps everything, but an empty array keeps nothing, since the loop
            // never runs and ret stays false.
            if (patterns != null) {
                boolean ret = false;
                int i = 0;
                // Stops at the first matching pattern; pattern order only changes how many are
                // tried.
                while (!ret && i < patterns.length) {
                    // SelectorUtils.match takes the pattern first, then the path being tested.
                    ret = SelectorUtils.match(patterns[i], fileName);
                    i++;
                }
                return ret;
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("无模式匹配,默认不过滤,取所有扫描结果");
            }
            return true;
        }
    }
}
