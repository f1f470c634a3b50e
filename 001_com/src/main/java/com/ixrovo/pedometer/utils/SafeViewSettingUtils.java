package com.ixrovo.pedometer.utils;

import android.view.View;

/**
 * View settings that skip a missing view.
 */
public class SafeViewSettingUtils {

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }
}
