/*
 * Returns the package name of the given Context; a null Context throws NullPointerException.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.Context;

/**
 * 系统工具类
 */
public class SystemUtils {


    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
