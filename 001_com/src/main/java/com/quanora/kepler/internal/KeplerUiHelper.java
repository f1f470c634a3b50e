/*
 * Shows toasts through one reused Toast, and flags a click that comes less than one second after
 * the previous call.
 */
package com.quanora.kepler.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 界面辅助工具
 */

public class KeplerUiHelper {
    private static Toast sToast;
    /**
     * 重复点击间隔
     */
    private static final int MIN_DELAY_TIME = 1000;
    //记录重复点击的
    private static long lastClickTime;

    /**
     * 显示Toast
     *
     * @param context
     * @param text
     * @param duration
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, CharSequence text, int duration) {
        // Created once, with the first context passed in. Later calls only swap text and duration,
        // so a new message replaces the one being shown rather than queuing another toast.
        if (sToast == null) {
            sToast = Toast.makeText(context, text, duration);
        }
        sToast.setText(text);
        sToast.setDuration(duration);
        sToast.show();
    }

    /**
     * 快速点击的判断
     *
     * @return
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long delayTime = currentTime - lastClickTime;
        boolean isFastClick = delayTime < MIN_DELAY_TIME;
        // Updated on every call, fast or not. Calls at 5000, 5600 and 6800 ms give true for 600
        // ms, then false for 1200 ms. The first call measures from 0, so it is never fast.
        lastClickTime = currentTime;
        return isFastClick;
    }
}
