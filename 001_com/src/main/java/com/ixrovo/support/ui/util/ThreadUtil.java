package com.ixrovo.support.ui.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Posts the task to the main thread's queue, from any thread.
     */
    public static void runOnMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
