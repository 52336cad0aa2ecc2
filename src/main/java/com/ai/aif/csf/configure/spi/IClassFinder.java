package com.ai.aif.csf.configure.spi;

/**
 * 类查找及路由器
 */
public interface IClassFinder {
    /**
     * <p>addModule.</p>
     *
     * @param priority a {@link String} object.
     * @param moduleImplName a {@link String} object.
     * @return a {@link Class} object.
     */
    public Class<?> addModule(String priority,String moduleImplName);
}
