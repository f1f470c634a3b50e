package com.ixrovo.hm.sdk.android.logger;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.DirConstants;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's log: the console through android.util.Log, and log2File lines appended to a file of
 * the day in DirConstants.DIR_LOGS on a single background thread (LogingTask). Files older than
 * a week are removed by ClearOverdueLogTask; uploadLog sends the directory (UploadTask).
 */
public final class Log {

    private static final int OVERDUE_DAYS = 7;
    private static final ExecutorService sWriter = Executors.newSingleThreadExecutor();
    private static boolean sCleared;
    private static Context sContext;

    private Log() {
    }

    /** The context that uploadLog sends with. */
    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /** Writes the line to the console and appends it, with its time, to today's log file. */
    public static void log2File(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        synchronized (Log.class) {
            if (!sCleared) {
                sCleared = true;
                sWriter.execute(new ClearOverdueLogTask(DirConstants.DIR_LOGS, OVERDUE_DAYS));
            }
        }
        java.io.File dir = new java.io.File(DirConstants.DIR_LOGS);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        sWriter.execute(new LogingTask(DirConstants.DIR_LOGS + day + ".log", time + " " + tag + ": " + msg));
    }

    /** As log2File(tag, msg), under the tag "Log". */
    public static void log2File(String msg) {
        log2File("Log", msg);
    }

    /** As log2File(tag, msg), with the throwable's stack trace after the message. */
    public static void log2File(String tag, String msg, Throwable tr) {
        log2File(tag, msg + "\n" + getStackTraceString(tr));
    }

    /** Uploads the log files; the callback (may be null) hears of start, each file and the end. */
    public static void uploadLog(UploadTask.UpLoadCallback callback) {
        if (sContext == null || TextUtils.isEmpty(DirConstants.DIR_LOGS)) {
            return;
        }
        sWriter.execute(new UploadTask(sContext, DirConstants.DIR_LOGS, callback));
    }
}
