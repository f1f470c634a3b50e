package com.ixrovo.mensesrecord.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSize {

    /**
     * Width of the display in pixels, as the resources of the given context report it.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
