/*
 * Handler that forwards messages to a weakly held callback; messages are dropped once the callback
 * has been collected or after setValid(false), and setValid(true) resumes delivery.
 */
package com.ixrovo.video.floatvideo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    private boolean isValid = true;

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private WeakReference<HandlerCallback> mCallback;

    /**
     * The implicit no-argument Handler constructor binds this handler to the Looper of the thread
     * that creates it.
     */
    public NoLeakHandler(HandlerCallback callback) {
        this.mCallback = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null && mCallback.get() != null && isValid) {
            mCallback.get().handleMessage(msg);
        }
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

}
