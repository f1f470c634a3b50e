package com.ixrovo.support.logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: writes tagged lines to the system log at the level of each method. Lines below
 * the level set with {@link #setLogLevel(int)} (an android.util.Log priority) are dropped. Once a
 * log file and a task printer are set, each line is also appended to that day's log file by a
 * {@link LogTask} that the printer runs.
 */
public class PajkLogger {

    private static final String DEFAULT_TAG = "PajkLogger";

    private static volatile int sLogLevel = Log.VERBOSE;

    private static String sLogDir;
    private static String sLogFilePrefix;
    private static String sLogFileSuffix;
    private static volatile IRegisterPrintLogFileTask sPrintLogFileTask;

    /**
     * Runs the tasks that write the log file, e.g. on a thread pool.
     */
    public interface IRegisterPrintLogFileTask {
        void printLogFile(LogTask task);
    }

    private PajkLogger() {
    }

    /**
     * Sets the lowest priority that is written (android.util.Log.VERBOSE ... Log.ERROR).
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    /**
     * A build that is not debuggable writes from info up.
     */
    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            setLogLevel(Log.INFO);
        }
    }

    /**
     * Log files are named prefix + date (yyyyMMdd) + suffix in the given directory.
     */
    public static void setLogFile(String logDir, String prefix, String suffix) {
        sLogDir = logDir;
        sLogFilePrefix = prefix == null ? "" : prefix;
        sLogFileSuffix = suffix == null ? "" : suffix;
    }

    public static void registerPrintLogFileTask(IRegisterPrintLogFileTask printLogFileTask) {
        sPrintLogFileTask = printLogFileTask;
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
        IRegisterPrintLogFileTask printer = sPrintLogFileTask;
        String logDir = sLogDir;
        if (printer != null && logDir != null) {
            long now = System.currentTimeMillis();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now));
            File file = new File(logDir, sLogFilePrefix + day + sLogFileSuffix);
            printer.printLogFile(new FileLineTask(file,
                    time + " " + (tag == null ? DEFAULT_TAG : tag) + ": " + line));
        }
    }

    /**
     * Appends one line to a log file.
     */
    private static class FileLineTask extends LogTask {
        private final File file;
        private final String line;

        FileLineTask(File file, String line) {
            this.file = file;
            this.line = line;
        }

        @Override
        public void run() {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            PrintWriter writer = null;
            try {
                writer = new PrintWriter(new FileWriter(file, true));
                writer.println(line);
            } catch (IOException e) {
                Log.w(DEFAULT_TAG, "log file not written: " + file, e);
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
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
