/*
 * Sends one-line log messages to customLogger when one is set, and otherwise to android.util.Log.
 * The tag names the class, method and line that called in. Each public method first checks its own
 * static enable flag. It then builds the tag with formatTag from OtherUtils.getCallerElement,
 * swaps an empty message for a placeholder and forwards both. The public static fields are shared
 * global state, so changing prefix, a flag or customLogger affects every later call.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.text.TextUtils;

public class LogUtils {
    // 前缀
    public static String prefix = "";

    // 调试开关
    public static boolean enableDebug = true;
    public static boolean enableInfo = true;
    public static boolean enableError = true;
    public static boolean enableWarn = true;
    public static boolean enableVerbose = true;
    public static boolean enableTrace = true;

    /**
     * When non-null, it receives every enabled message in place of android.util.Log.
     */
    public static CustomLogger customLogger;

    public interface CustomLogger {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);

        void errorWithThrowable(String tag, String msg, Throwable t);
    }

    private LogUtils() {
    }

    // tag统一封装成 ClassName.MethodName(L:Line) 格式
    private static String formatTag(StackTraceElement targetElement) {
        String result = "";

        String className = targetElement.getClassName();
        // Keeps only the simple class name, so "a.b.StepService" becomes "StepService"; a nested
        // class keeps its "Outer$Inner" form.
        className = className.substring(className.lastIndexOf(".") + 1);

        String methodName = targetElement.getMethodName();

        int lineNumber = targetElement.getLineNumber();

        result = String.format("%s.%s(L:%d)", className, methodName, lineNumber);

        // 增加前缀
        if (!TextUtils.isEmpty(prefix)) {
            result = prefix + ":" + result;
        }

        return result;
    }

    public static void debug(String content) {
        if (!enableDebug) {
            return;
        }

        // getCallerElement reads a fixed stack depth, so each public method must call it directly
        // through this expression. Any extra method in between would shift the reported frame by
        // one, and the tag would name the wrong caller.
        String tag = formatTag(OtherUtils.getCallerElement());

        if (TextUtils.isEmpty(content)) {
            content = "content is null";
        }

        // formatTag always returns text containing "(L:", so this fallback does not change the
        // tag.
        if (TextUtils.isEmpty(tag)) {
            tag = "tag";
        }

        if (customLogger != null) {
            customLogger.debug(tag, content);
        } else {
            android.util.Log.d(tag, content);
        }
    }

    public static void info(String content) {
        if (!enableInfo) {
            return;
        }

        String tag = formatTag(OtherUtils.getCallerElement());

        if (TextUtils.isEmpty(content)) {
            content = "content is null";
        }

        if (customLogger != null) {
            customLogger.info(tag, content);
        } else {
            android.util.Log.i(tag, content);
        }
    }

    public static void warn(String content) {
        if (!enableWarn) {
            return;
        }

        String tag = formatTag(OtherUtils.getCallerElement());

        if (TextUtils.isEmpty(content)) {
            content = "content is null";
        }

        if (customLogger != null) {
            customLogger.warn(tag, content);
        } else {
            android.util.Log.w(tag, content);
        }
    }

    public static void error(String content) {
        if (!enableError) {
            return;
        }

        String tag = formatTag(OtherUtils.getCallerElement());

        if (TextUtils.isEmpty(content)) {
            content = "content is null";
        }

        if (TextUtils.isEmpty(tag)) {
            tag = "tag";
        }

        if (customLogger != null) {
            customLogger.error(tag, content);
        } else {
            android.util.Log.e(tag, content);
        }
    }

    /**
     * The throwable is handed on unchanged, a null one included, to
     * customLogger.errorWithThrowable or Log.e.
     */
    public static void errorWithThrowable(String content, Throwable t) {
        if (!enableError) {
            return;
        }

        String tag = formatTag(OtherUtils.getCallerElement());

        if (TextUtils.isEmpty(content)) {
            content = "content is null";
        }

        if (TextUtils.isEmpty(tag)) {
            tag = "tag";
        }

        if (customLogger != null) {
            customLogger.errorWithThrowable(tag, content, t);
        } else {
            android.util.Log.e(tag, content, t);
        }
    }
}
