/*
 * Logging stubs: i and e have empty bodies, so every call to them in these files is discarded.
 */
package com.ixrovo.video.mediaplayer.log.LogCenter;

public class LogUtils {

    public static final boolean isDebug = false;

    public static void i(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }
}
