package com.pingan.plugin.rn.router.bundle;

/**
 * Bundle JSON 类型参数解析器
 */
public interface IJsonParser<T, R> {
    R parse(T source);
}
