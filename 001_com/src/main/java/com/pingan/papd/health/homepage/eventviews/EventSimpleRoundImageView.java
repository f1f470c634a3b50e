/*
 * Adds the EventUtils visibility hook to SimpleRoundImageView without overriding anything else in
 * it: the view is registered with EventUtils on window attach and unregistered on detach. Each
 * onViewVisible callback is forwarded to the EventViewListener if one is set.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.ui.views.SimpleRoundImageView;
import com.pingan.papd.utils.EventUtils;

public class EventSimpleRoundImageView extends SimpleRoundImageView implements EventUtils.EventUtilCallBack {
    private EventViewListener listener;

    public EventSimpleRoundImageView(Context context) {
        super(context);
    }

    public EventSimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventSimpleRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Removes the registration made in onAttachedToWindow.
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        // Returns early while no listener is set, so callbacks that arrive before
        // setEventViewListener are lost.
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
        // Always reports true for the full-visibility query.
        return true;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
