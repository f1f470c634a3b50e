package com.ixrovo.support.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics2(@NonNull Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;

    }

    /**
     * Standard function to convert from DP(dip) to PX(px)
     */
    public static int dpToPx(@NonNull Context context, float dp) {
        Resources r = context.getResources();
        // With density 3, 1.5dp gives 4.5px, which the next line rounds to 5.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // Adding 0.5 then truncating rounds half up for positive values only; -4.5 becomes -4.
        return (int) (px + 0.5f);
    }

    /**
     * Convert to DIP from px with the screen info
     *
     * @param context the context is needed for get the correct DisplayMetrics
     */
    public static int pxToDp(@NonNull Context context, float px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A zero density returns 0 instead of dividing by zero. With density 2, 45px gives
        // (int)(22.5 + 0.5) = 23dp.
        return dm.density != 0 ? (int) (px / dm.density + 0.5f) : 0;
    }

}
