package com.ixrovo.consult.im.log;

/**
 * Logger of the consult IM SDK (LogWrapper hands every call to the installed one).
 */
public interface ILogger {

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable e);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable e);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable e);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable e);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable e);

    void log2File(String msg);

    void log2File(String tag, String msg);

    void log2File(String tag, String msg, Throwable e);

    void dLog(String tag, String msg);

    void dLog(String msg);

    void dLog(String tag, String msg, Throwable e);
}
