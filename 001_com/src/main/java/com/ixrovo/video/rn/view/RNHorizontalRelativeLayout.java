/*
 * A RelativeLayout that asks its parent to stop intercepting each time a touch passes through its
 * own intercept check, so the gesture stays inside this layout; it still returns the default
 * RelativeLayout intercept decision.
 */
package com.ixrovo.video.rn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RNHorizontalRelativeLayout extends RelativeLayout {

    public RNHorizontalRelativeLayout(Context context) {
        this(context, null);
    }

    public RNHorizontalRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNHorizontalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
