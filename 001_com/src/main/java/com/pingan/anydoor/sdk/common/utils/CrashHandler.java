package com.pingan.anydoor.sdk.common.utils;

import android.content.Context;
import android.util.Log;

import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Notes an uncaught exception that passes through the SDK's code in the SDK's preferences, then
 * hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        if (trace.toString().contains("com.pingan.anydoor")) {
            Log.e("AnyDoorCrash", trace.toString());
            PreferencesUtils.putString(mContext, "rym_last_crash", trace.toString());
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
