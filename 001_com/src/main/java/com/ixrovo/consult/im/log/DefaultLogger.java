package com.ixrovo.consult.im.log;

/**
 * The logger used until the app installs its own: everything goes to logcat.
 */
public class DefaultLogger implements ILogger {

    @Override
    public void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    @Override
    public void v(String tag, String msg, Throwable e) {
        android.util.Log.v(tag, String.valueOf(msg), e);
    }

    @Override
    public void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg, Throwable e) {
        android.util.Log.i(tag, String.valueOf(msg), e);
    }

    @Override
    public void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void d(String tag, String msg, Throwable e) {
        android.util.Log.d(tag, String.valueOf(msg), e);
    }

    @Override
    public void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg, Throwable e) {
        android.util.Log.w(tag, String.valueOf(msg), e);
    }

    @Override
    public void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, String.valueOf(msg), e);
    }

    @Override
    public void log2File(String msg) {
        android.util.Log.i("ConsultIm", String.valueOf(msg));
    }

    @Override
    public void log2File(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void log2File(String tag, String msg, Throwable e) {
        android.util.Log.i(tag, String.valueOf(msg), e);
    }

    @Override
    public void dLog(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void dLog(String msg) {
        android.util.Log.d("ConsultIm", String.valueOf(msg));
    }

    @Override
    public void dLog(String tag, String msg, Throwable e) {
        android.util.Log.d(tag, String.valueOf(msg), e);
    }
}
