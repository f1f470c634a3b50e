/*
 * An ImageView whose visibility is tracked through EventUtils: it is registered on window attach
 * and unregistered on detach. onViewVisible, the EventUtils callback, relays to the listener if
 * one has been set.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.papd.utils.EventUtils;

public class EventImageView extends ImageView implements EventUtils.EventUtilCallBack {
    private EventViewListener listener;

    public EventImageView(Context context) {
        super(context);
    }

    public EventImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Without a listener the callback does nothing, so the view can be registered before
        // setEventViewListener is called.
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
        // A constant true for the callback's full-visibility query.
        return true;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
