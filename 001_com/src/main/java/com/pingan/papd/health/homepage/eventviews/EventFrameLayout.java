/*
 * Gives a FrameLayout the same visibility hook as the other event views: attaching to a window
 * calls EventUtils.registerView and detaching calls EventUtils.unregisterView. Between those two
 * points, any onViewVisible callback is forwarded to the EventViewListener, and nothing happens
 * while no listener is set.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.papd.utils.EventUtils;

public class EventFrameLayout extends FrameLayout implements EventUtils.EventUtilCallBack {
    private EventViewListener listener;

    public EventFrameLayout(Context context) {
        super(context);
    }

    public EventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        if(listener == null) {
            return;
        }
        listener.onEvent();
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setEventViewListener(EventViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFullVisibleRequired() {
        // Returns true unconditionally to the full-visibility query.
        return true;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
