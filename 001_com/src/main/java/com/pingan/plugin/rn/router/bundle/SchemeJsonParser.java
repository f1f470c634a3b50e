package com.pingan.plugin.rn.router.bundle;

/**
 * Scheme JSON 类型参数解析器
 */
public abstract class SchemeJsonParser implements IJsonParser<String, String> {
}
