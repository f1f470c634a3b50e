/*
 * Handler that passes each message to a callback it holds only weakly, so queued messages do not
 * keep the callback's owner reachable.
 */
package com.ixrovo.reactnative.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    private WeakReference<HandlerCallback> callbackRef = new WeakReference<>(null);
    private boolean enabled = true;

    public NoLeakHandler(HandlerCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been collected, incoming messages are dropped.
        if (callbackRef.get() != null && enabled) {
            HandlerCallback handlerCallback = callbackRef.get();
            handlerCallback.onMessage(msg);
        }
    }

    public interface HandlerCallback {
        void onMessage(Message msg);
    }
}
