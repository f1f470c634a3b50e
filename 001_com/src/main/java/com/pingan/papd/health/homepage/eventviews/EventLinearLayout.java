/*
 * Adds the EventUtils visibility hook to a LinearLayout: the view is registered with EventUtils on
 * attach and unregistered on detach. The onViewVisible callback is passed on to the
 * EventViewListener when one is set and is ignored otherwise.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.papd.utils.EventUtils;

public class EventLinearLayout extends LinearLayout implements EventUtils.EventUtilCallBack {
    private EventViewListener listener;

    public EventLinearLayout(Context context) {
        super(context);
    }

    public EventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on every attach, and each one is balanced by the unregisterView
        // call in onDetachedFromWindow.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        // A null listener makes the callback a no-op instead of throwing.
        if(listener == null) {
            return;
        }
        listener.onEvent();
    }

    public void setEventViewListener(EventViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFullVisibleRequired() {
        // Answers the full-visibility query with true.
        return true;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
