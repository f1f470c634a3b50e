/*
 * Handler that passes each message on to a callback it holds only through a weak reference, so the
 * handler does not keep the callback alive. It starts valid, and a message is dropped whenever the
 * callback has been garbage-collected or setValid(false) has been called.
 */
package com.ixrovo.video.rn.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * <p>避免内存泄漏的Handler</p><br>
 * <p>注意：使用Handler<br>需要根据Activity或Fragment生命周期改变isValid属性</p>
 *
 */
public class RNNoLeakHandler extends Handler {
    private WeakReference<HandlerCallback> mCallback;
    private boolean isValid;

    public RNNoLeakHandler(HandlerCallback callback) {
        mCallback = new WeakReference<HandlerCallback>(null);
        isValid = true;
        mCallback = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback.get() != null && isValid) {
            mCallback.get().handleMessage(msg);
        }
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
