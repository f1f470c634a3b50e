package com.pingan.plugin.consultim;

import android.util.Log;

import com.ixrovo.consult.im.log.ILogger;
import com.ixrovo.support.logger.PajkLogger;

/**
 * The consult IM client's logger: its lines go to the app's log (PajkLogger), which also writes
 * them to the day's log file once the app has set one.
 */
public class FileLogger implements ILogger {

    private static String withStack(String msg, Throwable e) {
        return e == null ? msg : msg + "\n" + Log.getStackTraceString(e);
    }

    @Override
    public void v(String tag, String msg) {
        PajkLogger.verbose(tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable e) {
        PajkLogger.verbose(tag, withStack(msg, e));
    }

    @Override
    public void i(String tag, String msg) {
        PajkLogger.info(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable e) {
        PajkLogger.info(tag, withStack(msg, e));
    }

    @Override
    public void d(String tag, String msg) {
        PajkLogger.debug(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable e) {
        PajkLogger.debug(tag, withStack(msg, e));
    }

    @Override
    public void w(String tag, String msg) {
        PajkLogger.warn(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable e) {
        PajkLogger.warn(tag, msg, e);
    }

    @Override
    public void e(String tag, String msg) {
        PajkLogger.error(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        PajkLogger.error(tag, msg, e);
    }

    @Override
    public void log2File(String msg) {
        PajkLogger.record("ConsultIm", msg);
    }

    @Override
    public void log2File(String tag, String msg) {
        PajkLogger.record(tag, msg);
    }

    @Override
    public void log2File(String tag, String msg, Throwable e) {
        PajkLogger.record(tag, withStack(msg, e));
    }

    @Override
    public void dLog(String tag, String msg) {
        PajkLogger.debug(tag, msg);
    }

    @Override
    public void dLog(String msg) {
        PajkLogger.debug(msg);
    }

    @Override
    public void dLog(String tag, String msg, Throwable e) {
        PajkLogger.debug(tag, withStack(msg, e));
    }
}
