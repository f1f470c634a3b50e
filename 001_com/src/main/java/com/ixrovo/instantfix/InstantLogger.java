/*
 * Thin wrapper over android.util.Log. When a non-empty file named hotfix_debug_log exists in the
 * public Downloads directory, debug and warn messages are also echoed at error level with a type
 * prefix.
 */
package com.ixrovo.instantfix;

import android.util.Log;

import java.io.File;

public class InstantLogger {

    private static boolean debugEnabled = false;

    static {
        try {
            File ext = android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DOWNLOADS);
            File enableFile = new File(ext, "hotfix_debug_log");
            debugEnabled = enableFile.exists() && enableFile.isFile() && enableFile.length() > 0;
            // This debug call runs whether or not the file exists; the extra error-level copy
            // appears only when debugEnabled is true.
            debug("InstantFix", "Have hotfix_debug_log file, show debug log as error!");
        } catch (Exception e) {
            debugEnabled = false;
        }
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        logForDebug("D", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        logForDebug("W", tag, msg);
    }

    /**
     * Error messages are not echoed, since they already go out at error level.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    private static void logForDebug(String type, String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, String.format("[For Debug: %s]: %s", type, msg));
        }
    }
}
