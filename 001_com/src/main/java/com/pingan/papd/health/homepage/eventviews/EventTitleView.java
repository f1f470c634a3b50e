/*
 * A bold health widget title that also reports visibility: it registers with EventUtils on attach,
 * unregisters on detach, and forwards onViewVisible callbacks to its EventViewListener when one is
 * set. getRootLayout is overridden to supply R.layout.health_base_widget_bold_title_no_margins in
 * place of the base class's layout.
 */
package com.pingan.papd.health.homepage.eventviews;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBoldBaseTitle;
import com.pingan.papd.utils.EventUtils;

public class EventTitleView extends HealthWidgetBoldBaseTitle implements EventUtils.EventUtilCallBack {
    private EventViewListener listener;

    public EventTitleView(Context context) {
        super(context);
    }

    public EventTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A missing listener makes the callback a no-op.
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
        // Constant true for the full-visibility query.
        return true;
    }

    @Override
    protected int getRootLayout() {
        return R.layout.health_base_widget_bold_title_no_margins;
    }

    public interface EventViewListener {
        void onEvent();
    }
}
