package com.ai.aif.csf.configure.auto.scanner.filter;

import java.util.List;

/**
 * 资源过滤接口
 * 
 * 
 */
public interface IResourceFilter {

    /**
     * 对输入的资源过滤
     * @param input 需要过滤的资源
     * @return 过滤后的结果
     */
    List<String> doFilter(List<String> input);
}
