package com.pingan.papd.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;

/**
 * Exposure reports of home page modules: the listener's event() runs each time the view comes
 * onto the screen (at least half of it visible) after having been off it. The check runs on every
 * layout and scroll of the view's window while the view is attached.
 */
public class AutoExposureUtil {

    public static void addExposureListener(final View view, final AutoExposureListener listener) {
        if (view == null || listener == null) {
            return;
        }
        final ExposureWatcher watcher = new ExposureWatcher(view, listener);
        view.addOnAttachStateChangeListener(watcher);
        if (view.getWindowToken() != null) {
            watcher.onViewAttachedToWindow(view);
        }
    }

    /** Whether at least half of the view's area is visible on the screen. */
    static boolean isHalfVisible(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return visible * 2 >= total;
    }

    private static final class ExposureWatcher implements View.OnAttachStateChangeListener,
            ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

        private final View view;
        private final AutoExposureListener listener;
        private boolean onScreen;

        ExposureWatcher(View view, AutoExposureListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            ViewTreeObserver observer = v.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
            observer.removeOnScrollChangedListener(this);
            observer.addOnGlobalLayoutListener(this);
            observer.addOnScrollChangedListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ViewTreeObserver observer = v.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
            observer.removeOnScrollChangedListener(this);
            onScreen = false;
        }

        @Override
        public void onGlobalLayout() {
            check();
        }

        @Override
        public void onScrollChanged() {
            check();
        }

        private void check() {
            boolean visible = isHalfVisible(view);
            if (visible && !onScreen) {
                listener.event();
            }
            onScreen = visible;
        }
    }
}
