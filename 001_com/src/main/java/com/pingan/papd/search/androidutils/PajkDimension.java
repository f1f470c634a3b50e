/*
 * Converts one density-independent pixel to pixels for the context's display metrics, e.g. 2.0 on
 * a density-2 screen.
 */
package com.pingan.papd.search.androidutils;

import android.content.Context;
import android.util.TypedValue;

public class PajkDimension {


    public static float getOneDpInPixels(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
    }

}
