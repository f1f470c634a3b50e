/*
 * Writes debug log lines through PajkLogger only after setDebug(true); by default every call is
 * dropped.
 */
package com.ixrovo.plugin;

import com.ixrovo.support.logger.PajkLogger;

public class NotProInfo {

    private static String LOG_TAG = "modulepludin";
    private static boolean debugEnabled = false;

    public static void setDebug(boolean b) {
        debugEnabled = b;
    }

    public static void log(String str) {
        if (debugEnabled) {
            PajkLogger.debug(LOG_TAG, str);
        }
    }
}
