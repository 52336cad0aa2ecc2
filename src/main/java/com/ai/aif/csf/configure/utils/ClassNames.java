package com.ai.aif.csf.configure.utils;

/**
 * 类名快捷工具方法
 * @ClassName: ClassNames.java
 *
 */
public class ClassNames {
    
    private static final String IMPL_CLASS_STRING_TEMPLATE = "%sImpl";
        
    /**
     * 根据接口获得其实现类名称
     * @param interclass 对应的接口
     * @return 返回其实现类的名称
     */
    public static String interface2Impl(Class<?> interclass) {
        // Example: java.util.List gives "java.util.ListImpl"; nested interfaces keep the $ from
        // getName.
        return String.format(IMPL_CLASS_STRING_TEMPLATE, interclass.getName());
    }
    
    private ClassNames() {}
}
