package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixrovo.advertmodule.util.core.BitmapSize;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The screen's size in pixels.
     */
    public static BitmapSize getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new BitmapSize(dm.widthPixels, dm.heightPixels);
    }
}
