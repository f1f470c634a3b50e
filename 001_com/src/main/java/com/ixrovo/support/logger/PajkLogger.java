package com.ixrovo.support.logger;

import android.util.Log;

/**
 * The app's log: writes tagged lines to the system log at the level of each method. Lines below
 * the level set with {@link #setLogLevel(int)} (an android.util.Log priority) are dropped.
 */
public class PajkLogger {

    private static final String DEFAULT_TAG = "PajkLogger";

    private static volatile int sLogLevel = Log.VERBOSE;

    private PajkLogger() {
    }

    /**
     * Sets the lowest priority that is written (android.util.Log.VERBOSE ... Log.ERROR).
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        if (priority < sLogLevel) {
            return;
        }
        String line = msg == null ? "null" : msg;
        if (tr != null) {
            line = line + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, line);
    }

    public static void verbose(String msg) {
        write(Log.VERBOSE, DEFAULT_TAG, msg, null);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void trace(String msg) {
        write(Log.VERBOSE, DEFAULT_TAG, msg, null);
    }

    public static void trace(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void log(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logTagged(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logMessage(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void print(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void printWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void info(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void record(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void warn(String msg) {
        write(Log.WARN, DEFAULT_TAG, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public static void error(String msg) {
        write(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String msg, Throwable tr) {
        write(Log.ERROR, DEFAULT_TAG, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logException(Throwable tr) {
        write(Log.ERROR, DEFAULT_TAG, tr == null ? null : tr.getMessage(), tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }
}
