/*
 * Contract for building welcome text: callers set a suffix, call begin and end around each node,
 * then call rendering for the result. DefaultWelcomeInfo ignores every call and renders an empty
 * string.
 */
package com.ai.aif.csf.configure.auto.info;

/**
 * Welcome界面信息
 * 
 * 
 */
public interface WelcomeInfo {

    /**
     * 设置后缀
     * @param suffix 后缀
     */
    void setSuffix(String suffix);

    /**
     * 头信息
     * @param info info
     */
    void begin(String info);

    /**
     * 结束当前节点
     */
    void end();

    /**
     * 渲染信息
     * @return 渲染后的结果
     */
    String rendering();

    /**
     * 什么都不输出的信息界面
     * 
     * 
     */
    public class DefaultWelcomeInfo implements WelcomeInfo {

        @Override
        public void setSuffix(String suffix) {
        }

        @Override
        public void begin(String info) {
        }

        @Override
        public void end() {
        }

        @Override
        public String rendering() {
            // Empty rather than null, so callers can print or concatenate the result without a
            // null check.
            return "";
        }

    }
}
