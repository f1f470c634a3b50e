package com.pingan.papd.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size that the app's views lay themselves out by, in pixels.
 */
public class AppUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
