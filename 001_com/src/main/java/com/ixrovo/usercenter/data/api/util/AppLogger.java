package com.ixrovo.usercenter.data.api.util;

/**
 * Debug log of the verify-code screen.
 */
public class AppLogger {

    public static void log(String message) {
        LogUtil.log(message);
    }
}
