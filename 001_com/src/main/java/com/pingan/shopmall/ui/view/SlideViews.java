package com.pingan.shopmall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides sideways to show the buttons past its right edge (e.g. delete).
 */
public class SlideViews extends HorizontalScrollView {

    public SlideViews(Context context) {
        super(context);
    }

    public SlideViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the row back so that its hidden buttons are out of sight. */
    public void closeSlide() {
        smoothScrollTo(0, 0);
    }
}
