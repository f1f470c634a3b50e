/*
 * A FrameLayout that keeps every touch from reaching its child views.
 */
package com.ixrovo.video.goods.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptedFrameLayout extends FrameLayout {
    public InterceptedFrameLayout(Context context) {
        super(context);
    }

    public InterceptedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, the first down included, sends the whole gesture to this
        // layout's own onTouchEvent, so children never see it.
        return true;
    }
}
