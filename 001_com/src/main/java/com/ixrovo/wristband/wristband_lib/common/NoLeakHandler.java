/*
 * Passes handler messages on to a callback held only through a weak reference, so the handler does
 * not keep the callback object alive.
 */
package com.ixrovo.wristband.wristband_lib.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    private WeakReference<HandlerCallback> callbackRef;
    private boolean enabled;

    public NoLeakHandler() {
        super();
    }

    public NoLeakHandler(HandlerCallback callback) {
        super();
        callbackRef = new WeakReference<>(callback);
        enabled = true;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message is dropped if no callback was given, if the callback has been collected, or if
        // enabled is false; the no-argument constructor leaves enabled false.
        if(callbackRef != null && callbackRef.get() != null && enabled) {
            callbackRef.get().onMessage(msg);
        }
    }

    public interface HandlerCallback {
        void onMessage(Message msg);
    }
}
