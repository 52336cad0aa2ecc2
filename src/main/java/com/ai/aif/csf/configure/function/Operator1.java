package com.ai.aif.csf.configure.function;

/**
 * 单参数无返回值的操作
 *
 * @param <T> 参数类型
 */
public interface Operator1<T> {

    void execute(T t) throws Exception;
}
