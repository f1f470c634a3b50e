package com.pingan.papd;

import android.os.Handler;
import android.os.Message;

import com.pingan.views.pulltorefresh.ResultListener;

import java.lang.ref.WeakReference;

/**
 * Hands a posts search answer to its screen on the main thread: message 1 carries the result,
 * message 2 the error code. The screen is held weakly, so a closed screen gets nothing.
 */
public class PostsHandler extends Handler {

    private final WeakReference<ResultListener> listener;

    public PostsHandler(ResultListener listener) {
        this.listener = new WeakReference<ResultListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        ResultListener target = listener.get();
        if (target == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                target.onResult(msg.obj);
                break;
            case 2:
                target.onError(msg.obj);
                break;
            default:
                break;
        }
    }
}
