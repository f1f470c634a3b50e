package com.ixrovo.pedometer.view.timepicker.scroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 1 runs the view's next queued action; message 2 reports that its scroll has ended.
 */
final class ScrollHandler extends Handler {

    private final WeakReference<ScrollableView> viewRef;

    ScrollHandler(ScrollableView view) {
        super(Looper.getMainLooper());
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        ScrollableView view = viewRef.get();
        if (view == null) {
            return;
        }
        if (msg.what == 1) {
            ScrollableView.continueActions(view);
        } else if (msg.what == 2) {
            ScrollableView.notifyScrollFinished(view);
        }
    }
}
