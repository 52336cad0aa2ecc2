package com.ai.aif.csf.configure.auto.bean;

import java.util.List;

/**
 * 保存标签的类
 */
public interface AutoTags {
    /**
     * 获取标签列表
     * @return 标签列表
     */
    List<String> tags();
}
