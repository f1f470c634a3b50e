package com.ixrovo.im.core.xmpp.util;

/**
 * 数组工具类
 */
public class ArrayUtil {
}
