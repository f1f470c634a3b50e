package com.pingan.papd.ui.activities.healthcircle.util;

import android.widget.TextView;

/**
 * Drawables of the titles' tag texts: the tag's background.
 */
public class TextViewDrawableUtil {

    public static void setDrawable(TextView textView, int drawableId) {
        if (textView != null) {
            textView.setBackgroundResource(drawableId);
        }
    }
}
