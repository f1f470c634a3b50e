/*
 * A Handler that passes each message to a callback held only by a weak reference, so the handler
 * does not keep the callback alive. setValid(false) stops the passing-on without taking queued
 * messages out of the queue.
 */
package com.ixrovo.hm.sdk.android.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private WeakReference<HandlerCallback> mCallback = new WeakReference<HandlerCallback>(null);
    private boolean isValid = true;

    public NoLeakHandler(HandlerCallback callback) {
        mCallback = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped silently once the callback has been collected or the handler has
        // been marked invalid.
        if (mCallback.get() != null && isValid) {
            mCallback.get().handleMessage(msg);
        }
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

}
