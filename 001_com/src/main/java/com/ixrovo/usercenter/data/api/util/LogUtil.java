package com.ixrovo.usercenter.data.api.util;

/**
 * Debug log of the user center's step screens.
 */
public class LogUtil {

    public static void log(String message) {
        com.ixrovo.usercenter.sdk.android.util.LogUtil.log(message);
    }
}
