/*
 * Extends ParentViewPager with two optional hooks. A filter sees every touch event before the base
 * intercept and touch handling, and a listener hears window attach as visible true and detach as
 * visible false. Neither hook changes what the base handling returns.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixrovo.widgetutil.viewpager.ParentViewPager;

public class TouchParentViewPager extends ParentViewPager {
    private OnTouchFilter touchFilter;
    private OnViewVisibleChangeListener visibleChangeListener;
    public TouchParentViewPager(Context context) {
        super(context);
    }

    public TouchParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Observes without consuming. When no child takes the gesture, the same event can pass
        // through both this path and onTouchEvent, so the filter must tolerate repeats.
        if(this.touchFilter != null){
            this.touchFilter.onTouch(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(this.touchFilter != null){
            this.touchFilter.onTouch(ev);
        }

        return super.onTouchEvent(ev);
    }

    public void setTouchFilter(OnTouchFilter touchFilter){
        this.touchFilter = touchFilter;
    }

    public void setOnViewVisibleChangeListener(OnViewVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A listener set while the view is already attached gets no initial true; it only hears
        // later detach and attach changes.
        if (this.visibleChangeListener != null) {
            this.visibleChangeListener.onVisibilityChanged(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.visibleChangeListener != null) {
            this.visibleChangeListener.onVisibilityChanged(true);
        }
    }

    public static interface OnTouchFilter{
        void onTouch(MotionEvent event);
    }

    public static interface OnViewVisibleChangeListener{
        void onVisibilityChanged(boolean visible);
    }
}
