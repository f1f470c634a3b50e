package com.pingan.im.ui.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes in pixels from scaled pixels (text sizes).
 */
public class DensityUtils {

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
