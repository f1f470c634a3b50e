/*
 * A Handler that passes each message to a callback held only through a WeakReference, so the
 * handler does not keep that callback reachable. Once the callback has been collected, incoming
 * messages are dropped without notice.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {

    public interface HandlerCallback {
        void onMessage(Message msg);
    }

    private WeakReference<HandlerCallback> callbackRef;
    private boolean active;

    public NoLeakHandler(HandlerCallback callback) {
        callbackRef = new WeakReference<>(callback);
        active = true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callbackRef != null && callbackRef.get() != null
                && active) {
            callbackRef.get().onMessage(msg);
        }
    }
}
