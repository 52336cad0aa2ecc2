package com.ai.aif.csf.configure.utils;

/**
 * 可变接口
 *
 * @param <T>
 */
public interface Mutable<T> {
    
    /**
     * 获得可变点的值
     * @return 返回该可变点存储的值
     */
    T getValue();
    
    /**
     * 变更可变点的值
     * @param t 
     */
    void setValue(T t);

}
