package com.pingan.views.compat.doctor.utils;

import android.content.Context;

/**
 * Density conversions of the doctor widget.
 */
public class DisplayUtil {

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
