/*
 * A CardView that hooks into EventUtils visibility tracking: it registers itself with EventUtils
 * when attached to a window and unregisters when detached. Each onViewVisible callback it receives
 * is passed to the listener set through setEventViewListener, if there is one.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.pingan.papd.utils.EventUtils;

public class EventCardView extends CardView implements EventUtils.EventUtilCallBack {
    /**
     * A single optional listener; while it is null, visibility callbacks are dropped.
     */
    private EventViewListener listener;

    public EventCardView(Context context) {
        super(context);
    }

    public EventCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Pairs with the registerView call made on attach.
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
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
        return true;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
