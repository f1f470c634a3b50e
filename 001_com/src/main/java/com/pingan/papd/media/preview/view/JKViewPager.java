package com.pingan.papd.media.preview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture and video preview. A zoomed picture (PhotoView) can hand a touch
 * sequence on while the pager's scroll state is inconsistent, which makes ViewPager throw
 * IllegalArgumentException ("pointerIndex out of range"); such a touch is dropped.
 */
public class JKViewPager extends ViewPager {

    public JKViewPager(Context context) {
        super(context);
    }

    public JKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
