package com.ai.aif.csf.configure.printer;

/**
 * 对配置进行打印
 *
 *
 */
public interface IPrinter {

    /**
     * 以Json格式，打印配置
     *
     * @param ns a {@link String} object.
     */
    void printJson(String ns);
}
