package com.ixrovo.hm.sdk.android.util;

import android.util.Log;

public class Trace {

    /**
     * Global switch; when false, every call drops its output.
     */
    public static boolean _isLog = true;
    /**
     * These values match the android.util.Log priority constants that Log.println expects.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    private static String TAG = "pahm";

    /**
     * 常规信息
     *
     * @param tag  打印日志TAG
     * @param msg  日志内容
     */
    public static void i(String tag, String msg) {
        trace(tag, msg, INFO);
    }

    /**
     * 警告信息
     *
     * @param tag  打印日志TAG
     * @param msg  日志内容
     */
    public static void w(String tag, String msg) {
        trace(tag, msg, WARN);
    }

    /**
     * 错误信息
     *
     * @param tag  打印日志TAG
     * @param msg  日志内容
     */
    public static void e(String tag, String msg) {
        trace(tag, msg, ERROR);
    }

    /**
     * 测试信息
     *
     * @param tag  打印日志TAG
     * @param msg  日志内容
     */
    public static void d(String tag, String msg) {
        trace(tag, msg, DEBUG);
    }
    /**
     * 常规信息
     *
     * @param msg  日志内容
     */
    public static void i(String msg) {
        trace(TAG, msg,  INFO);
    }

    /**
     * 警告信息
     *
     * @param msg  日志内容
     */
    public static void w(String msg) {
        trace(TAG, msg, WARN);
    }

    /**
     * 错误信息
     *
     * @param msg  日志内容
     */
    public static void e(String msg) {
        trace(TAG, msg, ERROR);
    }

    /**
     * 测试信息
     * 
     * @param msg  日志内容
     */
    public static void d(String msg) {
        trace(TAG, msg, DEBUG);
    }

    public static void trace(String tag, String msg, int type) {
        if (_isLog) {
            long ts = System.currentTimeMillis();
            // Prefixes the thread name and the seconds modulo 1000: at ts=1234567890123 ms it
            // prints @890.
            String message = "[" + Thread.currentThread().getName() + "] @"
                    + ((ts / 1000) % 1000) + " " + msg;
            Log.println(type, tag, message);
        }
    }
}
