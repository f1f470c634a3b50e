package com.pingan.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for the app's full-height grid (com.pingan.papd.ui.views.AutoGridView).
 */
public class AutoGridView extends com.pingan.papd.ui.views.AutoGridView {

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context) {
        super(context);
    }
}
