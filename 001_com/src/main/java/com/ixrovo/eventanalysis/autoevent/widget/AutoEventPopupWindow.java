/*
 * Subclasses PopupWindow with constructors that only delegate to the platform ones, and nests a
 * touch listener that feeds touches on one target view to an AutoEventHandler. The listener acts
 * only when the touch lies inside that view, the global debug flag is on and the config enables
 * auto events. The handler is built on the first such touch and reused after that. The event is
 * never consumed.
 */
package com.ixrovo.eventanalysis.autoevent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.AutoEventUtil;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;

public class AutoEventPopupWindow extends PopupWindow {
    /**
     * Passes a null content view and zero width and height down the chain to the four-argument
     * constructor, with focusable false.
     */
    public AutoEventPopupWindow() {
        this(null, 0, 0);
    }

    public AutoEventPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public AutoEventPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public AutoEventPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoEventPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoEventPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static class AutoEventTouchListener implements View.OnTouchListener {
        private AutoEventHandler handler = null;
        private View view = null;
        private IAutoEventConfig config = null;

        public AutoEventTouchListener() {
        }

        public AutoEventTouchListener(View view, IAutoEventConfig config) {
            this.view = view;
            this.config = config;
        }

        /**
         * Any exception from the checks or from the handler is printed and swallowed; returning
         * false lets the touch continue through normal dispatch.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (AutoEventUtil.isTouchInView(view, event) && EventAnalysisManager.debugEnabled  && config.isAutoEventEnable()) {
                    if (handler == null) {
                        handler = new AutoEventHandler(config, this.view);
                    }

                    handler.handleTouchEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
