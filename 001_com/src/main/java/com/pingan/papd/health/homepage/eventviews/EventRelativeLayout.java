/*
 * A RelativeLayout variant of the event views: it registers itself with EventUtils while attached
 * to a window and unregisters when detached. Visibility callbacks from EventUtils reach the
 * EventViewListener through onViewVisible, and they are skipped while no listener is set.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.papd.utils.EventUtils;

public class EventRelativeLayout extends RelativeLayout implements EventUtils.EventUtilCallBack {
    private EventViewListener listener;

    public EventRelativeLayout(Context context) {
        super(context);
    }

    public EventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Balanced by the unregisterView call made on detach.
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
     * Only one listener is kept; a later call overwrites the earlier one.
     */
    public void setEventViewListener(EventViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFullVisibleRequired() {
        // Constant true for the full-visibility query.
        return true;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
