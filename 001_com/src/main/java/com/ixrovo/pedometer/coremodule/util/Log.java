/*
 * Acts as a static logging facade over android.util.Log. Every call goes through logInternal,
 * which does nothing when logging is disabled. Otherwise, it resolves a tag, prints to logcat if
 * consoleOutput is set, and writes to a file only for FILE and CRASH levels or when
 * forceFileOutput is on. A file write formats the entry, runs the filters, and hands a LogingTask
 * with the target path to JKThreadPool. Ordinary entries go to a daily file under logDirectory,
 * and crash entries go to size-capped files under crashLogDirectory. The generator and the
 * formatter are created on the first file write.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;

import java.io.File;
import java.util.List;

public final class Log{
    /**
     * 默认关键字
     */
    public static String TAG = "Application:PAJK";
    /**
     * 默认日志目录
     */
    public static String logDirectory = Environment
            .getExternalStorageDirectory()
            + "/pajklite/log";

    /**
     * Built at class load from the external storage root, like logDirectory; crash entries go to
     * files of at most 1 MiB here.
     */
    public static String crashLogDirectory = Environment
            .getExternalStorageDirectory()
            + "/pajklite/crash_log";

    /**
     * 上下文，用于获取手机信息等
     */
    private static Context appContext;
    /**
     * 文件日志生成器生成器
     */
    private static FilePathGenerator fileGenerator;
    /**
     * 日志内容格式化
     */
    private static LogFormatter formatter;
    /**
     * 日志过滤器
     */
    private static List<LogFilter> filters;
    /**
     * 是否能写入日志
     */
    static protected boolean enabled;

    /**
     * 是否输出到控制台
     */
    static protected boolean consoleOutput;

    /**
     * 强制输出到文件
     */
    static protected boolean forceFileOutput;
    /**
     * 最小日志级别
     */
    static protected int minLevel;
    /**
     * 日志级别
     * 
     * 
     */
    public static enum LEVEL {
        /**
         * 冗长信息<br/>
         * code=2<br/>
         */
        VERBOSE(2, "V"),
        /**
         * 调试<br/>
         * code=3<br/>
         */
        DEBUG(3, "D"),
        /**
         * 信息<br/>
         * code=4<br/>
         */
        INFO(4, "I"),
        /**
         * 警告<br/>
         * code=5<br/>
         */
        WARN(5, "W"),
        /**
         * 错误<br/>
         * code=6<br/>
         */
        ERROR(6, "E"),
        /**
         * 致命错误<br/>
         * code=7<br/>
         */
        ASSERT(7, "A"),
        /**
         * 写入日志文件<br/>
         * code=8<br/>
         */
        FILE(8, "F"),
        CRASH(9, "C");

        /**
         * isLoggable compares these codes: FILE is 8 and CRASH is 9.
         */
        final int code;

        final String label;

        LEVEL(int code, String label) {
            this.code = code;
            this.label = label;
        }
        public String getLabel() {
            return label;
        }
        /**
         * 获得日志级别的编码
         * 
         * @return id
         */
        public int getCode() {
            return code;
        }
    };

    static {


        // By default, logging is on, logcat output is on, and files receive only FILE and CRASH
        // entries.
        Log.enabled = true;
        Log.consoleOutput = true;
        Log.forceFileOutput = false;
    }

    private Log() {
        // Throws if invoked, so the class is used only through its static methods.
        throw new AssertionError();
    }

    /**
     * 初始化
     * 
     * @param context  操作上下文
     */
    public static void init(Context context) {
        if (null == context) {
            throw new NullPointerException("Context cannot be null!");
        }

        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not retained.
        Log.appContext = context.getApplicationContext();
    }

    /**
     * 日志输出
     * 
     * @param level  日志输出级别
     * @param tag    关键字
     * @param msg    日志信息
     * @param tr     异常
     */
    private static void logInternal(LEVEL level, String tag, String msg,
            Throwable tr) {
        // When enabled is false, both outputs are turned off, not just the file output.
        if (!Log.enabled) {
            return;
        }

        tag = resolveTag(tag);
        if (Log.consoleOutput) {
            logToLogcat(level, tag, msg, tr);
        }

        // Logcat output does not depend on isLoggable. For example, an INFO message reaches logcat
        // only, while a FILE message reaches both logcat (at verbose priority) and the file.
        if (isLoggable(level)) {
            logToFile(level, tag, msg, tr);
        }
    }

    /**
     * 判断当前级别的日志是否能写入文件
     * 
     * @param level  日志输出级别
     * @return {true 表示能写入，false 表示不能写入}<br/>
     */
    public static boolean isLoggable(LEVEL level) {
        return Log.forceFileOutput || LEVEL.FILE.getCode() == level.getCode()
                || LEVEL.CRASH.getCode() == level.getCode();
    }

    /**
     * 返回关键字
     * 
     * @param tag  关键字
     * @return {关键字}<br/>
     */
    private static String resolveTag(String tag) {
        // 调用方传入的tag
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        // 默认tag
        else if (!TextUtils.isEmpty(Log.TAG)) {
            // TAG is a public mutable field, so the stack-trace branch below runs only if TAG has
            // been set to empty.
            return Log.TAG;
        }
        // 兜底，获取调用栈的类名为tag
        else {
            // 0:VMStack
            // 1:Thread
            // 2:Logger
            // 3:call
            // 4:call
            final StackTraceElement[] stackTrace = Thread.currentThread()
                    .getStackTrace();

            // The length check ensures index 3 exists; that frame is taken as the caller according
            // to the frame layout listed above.
            if (stackTrace.length >= 4) {
                return stackTrace[3].getClassName();
            } else {
                return null;
            }
        }
    }

    /**
     * LOG输出到logcat
     * 
     * @param level  日志输出级别
     * @param tag    关键字
     * @param msg    日志信息
     * @param tr     异常
     */
    protected static void logToLogcat(LEVEL level, String tag, String msg,
            Throwable tr) {
        // FILE prints at verbose priority and CRASH at error priority. For WARN and ASSERT with an
        // exception and an empty message, the throwable-only overloads are used.
        switch (level) {
        case VERBOSE:
        case FILE:
            if (null == tr) {
                android.util.Log.v(tag, msg);
            } else {
                android.util.Log.v(tag, msg, tr);
            }
            break;
        case DEBUG:
            if (null == tr) {
                android.util.Log.d(tag, msg);
            } else {
                android.util.Log.d(tag, msg, tr);
            }
            break;
        case INFO:
            if (null == tr) {
                android.util.Log.i(tag, msg);
            } else {
                android.util.Log.i(tag, msg, tr);
            }
            break;
        case WARN:
            if (null == tr) {
                android.util.Log.w(tag, msg);
            } else if (TextUtils.isEmpty(msg)) {
                android.util.Log.w(tag, tr);
            } else {
                android.util.Log.w(tag, msg, tr);
            }
            break;
        case ERROR:
        case CRASH:
            if (null == tr) {
                android.util.Log.e(tag, msg);
            } else {
                android.util.Log.e(tag, msg, tr);
            }
            break;
        case ASSERT:
            if (null == tr) {
                android.util.Log.wtf(tag, msg);
            } else if (TextUtils.isEmpty(msg)) {
                android.util.Log.wtf(tag, tr);
            } else {
                android.util.Log.wtf(tag, msg, tr);
            }
            break;
        default:
            break;
        }

    }

    /**
     * LOG输出到外部文件
     * 
     * @param level  日志输出级别
     * @param tag    关键字
     * @param msg    日志信息
     * @param tr     异常
     */
    private static void logToFile(LEVEL level, String tag, String msg,
            Throwable tr) {
        if (fileGenerator == null) {
            // Empty prefix and suffix here make the generator use its default prefix and suffix.
            fileGenerator= new FilePathGenerator.DateFilePathGenerator(logDirectory,"","");
        }
        if (formatter == null) {
            formatter = new LogFormatter.EclipseFormatter();
        }
        // Any filter that returns true stops the file write; the logcat line has already been
        // printed by then.
        if (null != filters) {
            for (LogFilter filter : filters) {
                if (filter.shouldBlock(level, tag, msg)) {
                    return;
                }
            }
        }
            if (LEVEL.CRASH.getCode() == level.getCode()){
                // This marker goes back through logInternal at ERROR level. It reaches logcat, and
                // a file only when forceFileOutput is on, and then it goes to the daily file, so
                // it does not recurse.
                error("www" , "crash log---------->>>");
                // A new generator is built for each crash entry, so it has no currentFile and
                // always makes a new timestamped path. Two crashes in different seconds therefore
                // land in two separate files.
                FilePathGenerator fileGenerator = new FilePathGenerator.LimitSizeFilePathGenerator(crashLogDirectory,"","",1024*1024);
                // The path lookup and the formatting run on the calling thread; only the write
                // happens on the pool.
                Log.execute2(new LogingTask(fileGenerator.getCurrentPath(), formatter.format(level, tag, msg, tr)));
            }else {
                Log.execute2(new LogingTask(fileGenerator.getCurrentPath(), formatter.format(level, tag, msg, tr)));
            }


    }

    /**
     * 根据给定的路径创建文件
     * 
     * @param path  文件路径
     * @return {创建或获取到的文件}<br/>
     */
    static File createLogFile(String path) {
        // Creates the file if it is missing and reports problems through info and error, which go
        // back through logInternal. It returns the File even when it cannot be written, and null
        // for an empty path.
        if (TextUtils.isEmpty(path)) {
            error("Error", "The path of Log file is Null.");
            return null;
        }

        File f = null;
        try {
            f = new File(path);
            boolean e = f.exists();
            boolean r = f.canWrite();
            if (!e) {
                try {
                    if (f.createNewFile()) {
                        info("Success",
                                "The Log file was successfully created! -"
                                        + f.getAbsolutePath());
                    } else {
                        // createNewFile returns false when the file already exists by the time it
                        // runs.
                        info("Success", "The Log file exist! -"
                                + f.getAbsolutePath());
                    }
                    if (!f.canWrite()) {
                        error("Error", "The Log file can not be written.");
                    }
                } catch (Exception e2) {
                    error("Error", "Failed to create The Log file.");
                    ThrowableExtension.printStackTrace(e2);
                }
            } else if (!r) {
                error("Error", "The Log file can not be written.");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return f;
    }

    /**
     * 执行日志任务
     * 
     * @param task  日志任务<br/>
     */
    public static void execute2(LogTask task) {
        // Tasks run on JKThreadPool, so entries may be written after this call returns, in
        // whatever order the pool runs them.
        JKThreadPool.getInstance().execute(task);
    }

    public static void error(String key, String message) {
        logInternal(LEVEL.ERROR, key, message, null);
    }

    public static void info( String key,  String message) {
        logInternal(LEVEL.INFO,  key, message, null);
    }

    public static void wtf( String key,  String message) {
        logInternal(LEVEL.ASSERT, key, message, null);
    }

    public static void wtfWithCause( String key,  String message,  Throwable tr) {
        logInternal(LEVEL.ASSERT,key, message, tr);
    }

    public static void wtfThrowable( String key,  Throwable tr) {
        // The key argument is passed as the message, and the tag stays null, so resolveTag
        // supplies TAG.
        logInternal(LEVEL.ASSERT, null, key, tr);
    }

    public static void writeFile(String message) {
        // FILE level always passes isLoggable, so the message goes to the daily file. It also goes
        // to logcat at verbose priority when consoleOutput is on.
        logInternal(LEVEL.FILE, null, message, null);
    }

}
