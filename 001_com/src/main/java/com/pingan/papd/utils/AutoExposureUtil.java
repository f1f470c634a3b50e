package com.pingan.papd.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;

/**
 * Exposure reports for list items: the listener hears once each time the view, attached to a
 * window, first has some part of its area on screen (its visibility flag is left to the caller).
 */
public class AutoExposureUtil {

    public static void addExposureListener(View view, AutoExposureListener listener) {
        ExposureWatcher watcher = new ExposureWatcher(view, listener);
        view.addOnAttachStateChangeListener(watcher);
        if (view.getWindowToken() != null) {
            watcher.onViewAttachedToWindow(view);
        }
    }

    private static class ExposureWatcher implements View.OnAttachStateChangeListener,
            ViewTreeObserver.OnPreDrawListener {
        private final View view;
        private final AutoExposureListener listener;
        private final Rect rect = new Rect();
        private boolean reported;

        ExposureWatcher(View view, AutoExposureListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            reported = false;
            v.getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            if (!reported && view.getGlobalVisibleRect(rect)) {
                reported = true;
                listener.event();
            }
            return true;
        }
    }
}
