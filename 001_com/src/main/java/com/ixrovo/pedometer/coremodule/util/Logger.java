/*
 * Writes android.util.Log records whose tag and message carry the caller's source file, method and
 * line. These come from the stack trace of a Throwable made inside each public method. Every
 * public method first runs captureCaller, which fills the three static caller fields. Only then do
 * withTag and withLocation read those fields, so this order must be kept in any new method.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.os.Environment;

/*
 wrapper of android sdk logger that includes caller's info automatically.
 */
public class Logger {
    // to get caller information
    static String callerFile;
    static String callerMethod;
    static int callerLine;

    /**
     * Private and never reassigned in this class, so the one-argument error and info overloads use
     * the caller's file name as the tag.
     */
    private static String tag = "";

    /**
     * Path under external storage ending in "/lily", computed once when the class loads; no method
     * in this class reads it.
     */
    public static String logDir = Environment.getExternalStorageDirectory() + "/lily";

    /**
     * Always returns true, so every logging method goes on to log.
     */
    public static boolean isEnabled() {
        return true;
    }

    private static String withLocation(String content) {
        // include caller info
        return new StringBuffer().append("[").append(callerMethod).append(":").append(callerLine)
                .append("]").append(content).toString();
    }

    private static String withTag(String tag) {
        // include caller info: src file
        return new StringBuffer().append("[").append(callerFile).append("]").append(tag).toString();
    }

    // to know where we are called from.
    private static void captureCaller(StackTraceElement[] ary) {
        // by default item 0 is Logger.java; item 1 is who called Logger;
        callerFile = ary[1].getFileName();
        callerMethod = ary[1].getMethodName();
        callerLine = ary[1].getLineNumber();
    }

    public static void error(String content) {
        if (!isEnabled()) return;

        Throwable throwable = new Throwable();
        StackTraceElement[] ary = throwable.getStackTrace();
        captureCaller(ary);
        // != compares references; tag holds the same interned "" literal, so this test is false
        // and the else branch logs under callerFile.
        if (tag != "" && tag != null) {
            android.util.Log.e(withTag(tag), withLocation(content));
        } else {
            android.util.Log.e(callerFile, withLocation(content));
        }
    }

    public static void error(String customized_tag, String content) {
        if (!isEnabled()) return;

        Throwable throwable = new Throwable();
        StackTraceElement[] ary = throwable.getStackTrace();
        captureCaller(ary);
        // withTag always prefixes the caller's file name to the custom tag.
        android.util.Log.e(withTag(customized_tag), withLocation(content));
    }

    public static void info(Object contentObj) {
        if (!isEnabled()) return;

        // A null contentObj throws NullPointerException here, before anything is logged.
        String content = contentObj.toString();
        Throwable throwable = new Throwable();
        StackTraceElement[] ary = throwable.getStackTrace();
        captureCaller(ary);
        if (tag != "" && tag != null) {
            android.util.Log.i(withTag(tag), withLocation(content));
        } else {
            android.util.Log.i(callerFile, withLocation(content));
        }
    }

    public static void info(String customized_tag, String content) {
        if (!isEnabled()) return;

        Throwable throwable = new Throwable();
        StackTraceElement[] ary = throwable.getStackTrace();
        captureCaller(ary);
        android.util.Log.i(withTag(customized_tag), withLocation(content));
    }

    public static void debug(String customized_tag, String content) {
        if (!isEnabled()) return;

        Throwable throwable = new Throwable();
        StackTraceElement[] ary = throwable.getStackTrace();
        captureCaller(ary);
        android.util.Log.d(withTag(customized_tag), withLocation(content));
    }

    public static void verbose(String customized_tag, String content) {
        if (!isEnabled()) return;

        Throwable throwable = new Throwable();
        StackTraceElement[] ary = throwable.getStackTrace();
        captureCaller(ary);
        android.util.Log.v(withTag(customized_tag), withLocation(content));
    }
}
