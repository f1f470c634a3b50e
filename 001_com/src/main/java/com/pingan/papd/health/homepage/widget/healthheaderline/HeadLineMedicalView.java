/*
 * Fixes the HeadLineWidget code to "APP_MEDICINE" for both constructors, so layouts can create it
 * with the standard view constructor arguments.
 */
package com.pingan.papd.health.homepage.widget.healthheaderline;

import android.content.Context;
import android.util.AttributeSet;

public class HeadLineMedicalView extends HeadLineWidget {
    public HeadLineMedicalView(Context context, AttributeSet attrs) {
        super(context, attrs, "APP_MEDICINE");
    }

    public HeadLineMedicalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, "APP_MEDICINE");
    }
}
