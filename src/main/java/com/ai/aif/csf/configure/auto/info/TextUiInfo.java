/*
 * Forwards begin, end and rendering to a TTree built with the given root name, labelling each
 * begin text as info::suffix.
 */
package com.ai.aif.csf.configure.auto.info;

import com.ai.aif.csf.configure.textui.TTree;

/**
 * 文本界面
 * 
 * 
 */
public class TextUiInfo implements WelcomeInfo {

    /**
     * 文本界面
     */
    private TTree textUi;
    /**
     * 后缀
     */
    private String suffix;

    /**
     * 指定字符启动样式
     * @param rootName
     */
    public TextUiInfo(String rootName) {
        this.textUi = new TTree(true, rootName);
    }

    @Override
    public void setSuffix(String suffix) {
        this.suffix = suffix;

    }

    @Override
    public void begin(String info) {
        // Call setSuffix first; otherwise the label ends in "::null", since the unset suffix is
        // null.
        textUi.begin(info + "::" + suffix);
    }

    @Override
    public void end() {
        textUi.end();
    }

    @Override
    public String rendering() {
        return textUi.rendering();
    }
}
