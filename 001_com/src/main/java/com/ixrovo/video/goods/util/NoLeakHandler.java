package com.ixrovo.video.goods.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Forwards messages to a callback held only through a weak reference. Messages are dropped once
 * the callback has been collected, or after setValid(false).
 */
public class NoLeakHandler extends Handler {

    private boolean isValid = true;

    private WeakReference<HandlerCallback> mCallback;

    public NoLeakHandler(HandlerCallback callback) {
        mCallback = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null && mCallback.get() != null) {
            if (isValid) {
                mCallback.get().handleMessage(msg);
            }
        }
    }

    /**
     * @param isValid Handler是否有效，设为false后不再分发消息
     */
    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public interface HandlerCallback {

        void handleMessage(Message message);
    }
}
