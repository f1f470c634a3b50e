package com.pingan.shopmall.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results of the shop's requests to its screen on the main thread, until the screen
 * marks it destroyed.
 */
public class ApiPresenter implements Handler.Callback {

    /** The screen that receives the results. */
    public interface MessageListener {
        void handleMessage(Message msg);
    }

    private final MessageListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private volatile boolean destroyed;

    public ApiPresenter(MessageListener listener) {
        this.listener = listener;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The main-thread handler whose messages go to the screen. */
    public Handler getHandler() {
        return handler;
    }

    public void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!destroyed && listener != null) {
            listener.handleMessage(msg);
        }
        return true;
    }
}
