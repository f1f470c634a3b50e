/*
 * Writes error and info logs tagged with the calling class, method and line, either to a pluggable
 * LogSink or to Android's Log when none is set; static per-level switches turn output off.
 */
package com.ixrovo.treasure.moduletreasure.d;

import android.text.TextUtils;
import android.util.Log;

public class TreasureLog {
    public static String globalTag = "";
    public static boolean verboseEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean wtfEnabled = true;
    public static LogSink sink;

    private static String buildTag(StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        String tag = String.format("%s.%s(L:%d)", callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1), caller.getMethodName(), caller.getLineNumber());
        if (TextUtils.isEmpty(globalTag))
            return tag;
        return globalTag + ":" + tag;
    }

    public static void logError(String msg) {
        if (!errorEnabled)
            return;
        // getCaller reads a fixed stack depth, so it must be called directly here; a helper method
        // in between would report the wrong frame.
        StackTraceElement caller = CallerStack.getCaller();
        String tag = buildTag(caller);

        if (TextUtils.isEmpty(msg))
            msg = "content is null";
        if (TextUtils.isEmpty(tag))
            tag = "tag";
        // Once a sink is set, nothing goes to Log.
        if (sink != null)
            sink.onError(tag, msg);
        else
            Log.e(tag, msg);
    }

    public static void logInfo(String msg) {
        if (!infoEnabled)
            return;
        StackTraceElement caller = CallerStack.getCaller();
        String tag = buildTag(caller);

        if (TextUtils.isEmpty(msg))
            msg = "content is null";
        if (sink != null)
            sink.onInfo(tag, msg);
        else
            Log.i(tag, msg);
    }

    public interface LogSink {
        void onError(String tag, String msg);

        void onInfo(String tag, String msg);
    }
}
