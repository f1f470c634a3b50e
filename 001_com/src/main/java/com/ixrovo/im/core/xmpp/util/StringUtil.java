package com.ixrovo.im.core.xmpp.util;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {

}
