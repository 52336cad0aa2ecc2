package com.ai.aif.csf.configure.function;

/**
 * 单参数有返回值的函数
 *
 * @param <T> 参数类型
 * @param <R> 返回类型
 */
public interface Func1<T, R> {

    R call(T t) throws Exception;
}
