/*
 * Turns raw touch events from an Activity into click analytics. The caller passes each MotionEvent
 * to handleTouchEvent, which forwards it to a GestureDetector. The inner listener saves the down
 * position on onDown. On a single tap up or a long press it runs reportClickEvent, which hit-tests
 * the root view through TouchEventCore and hands an accepted target to AutoEventInfoCollector. The
 * root view and context are fixed at construction. The down point is shared state: it is written
 * on each down and read on the tap that follows.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.eventanalysis.autoevent.AutoEventUtil;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.TouchViewInfo;
import com.ixrovo.eventanalysis.debug.Logger;

public class AutoEventHandler {
    private static final String TAG = "AutoEventHandler";
    private GestureDetector gestureDetector;
    private View rootView;
    private Context context;
    private IAutoEventConfig config;
    private PointF touchDownPoint;

    /**
     * The config object must itself be an Activity, and it serves as both the context and the
     * source of the root view. When checkFromWindow is true the whole window decor view is
     * searched; otherwise only the android.R.id.content container is searched.
     */
    public AutoEventHandler(IAutoEventConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config can't be null!");
        }

        this.config = config;
        if (this.config instanceof Activity) {
            context = (Activity) this.config;
        } else {
            throw new IllegalArgumentException("unexpected config type!");
        }

        if (this.config.checkFromWindow()) {
            rootView = ((Activity) context).getWindow().getDecorView();
        } else {
            rootView = ((Activity) context).findViewById(android.R.id.content);
        }

        gestureDetector = new GestureDetector(context, new AutoEventGestureListener());
    }

    /**
     * Runs the first constructor and then replaces its root. Only the given view's subtree is
     * searched, and that view becomes the root of the recorded path.
     */
    public AutoEventHandler(IAutoEventConfig config, View contentView) {
        this(config);
        if (contentView == null) {
            throw new IllegalArgumentException("contentView can't be null!");
        }
        this.rootView = contentView;
    }

    public void handleTouchEvent(MotionEvent ev) {
        if (rootView == null) {
            Logger.error(TAG, "Can't handle the touch event. The rootview is null!");
            return;
        }

        // The detector's return value is dropped, so the false returned by the listener callbacks
        // has no effect on the caller.
        gestureDetector.onTouchEvent(ev);
    }

    public void reportPageLoad() {
        AutoEventInfoCollector.collectPageLoad(context, config, "load");
    }

    private void reportClickEvent(MotionEvent event) {
        TouchViewInfo touchViewInfo = TouchEventCore.findTouchViewInfo(rootView, event);

        if (touchViewInfo.targetView != null) {
            // Marks the root as the point where the upward path walk in
            // AutoEventInfoCollector.fillClickPath stops.
            touchViewInfo.view = rootView;
            // Compares against the raw screen coordinates saved at onDown. A finger that slides
            // off the target before lifting therefore produces no click.
            if (!AutoEventUtil.isPointInView(touchViewInfo.targetView, touchDownPoint.x, touchDownPoint.y)) {
                Logger.warn(TAG, "Touch up is not in touch down area. Will not trigger click event!");
                return;
            }

            if (touchViewInfo.targetView.isEnabled()) {
                AutoEventInfoCollector.collectEvent(context, config, touchViewInfo, "click");
            } else {
                Logger.warn(TAG, "The touch view is DISABLE " + touchViewInfo.targetView.toString());
            }
        } else {
            Logger.warn(TAG, "Have not find any touch view!");
        }
    }

    private class AutoEventGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.info(TAG, "==========> Touch onDown");
            touchDownPoint = new PointF(e.getRawX(), e.getRawY());
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // do nothing
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.info(TAG, "<========== Touch onSingleTapUp");
            try {
                // Any failure while reporting is printed and swallowed, so one bad hit test does
                // not break gesture handling.
                reportClickEvent(e);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.info(TAG, "<========== Touch onLongPress");
            // A long press is reported exactly like a tap, including the "click" event type.
            onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
