/*
 * Decorator that delivers every ImMessageChangeListener callback to the wrapped listener on the
 * Android main thread. Each method captures its arguments in a Runnable and passes it to one
 * dispatch helper. On the main thread the helper runs it at once; on any other thread it posts it,
 * so the listener runs later, after the caller has returned.
 */
package com.ixrovo.consult.im;

import android.os.Handler;
import android.os.Looper;

import com.ixrovo.consult.im.msg.ImMessage;

public class ImMessageChangeListenerWrapper implements ImMessageChangeListener {
    private ImMessageChangeListener mImMessageChangeListener;

    /**
     * Static, so one main-looper Handler is created at class load and shared by all wrappers.
     * Posted callbacks run in the order they were posted.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public ImMessageChangeListenerWrapper(ImMessageChangeListener imMessageChangeListener) {
        // A null listener is stored as given and fails with NullPointerException only when a
        // callback runs.
        this.mImMessageChangeListener = imMessageChangeListener;
    }


    @Override
    public void onNotifyNewMessageSync(final ImMessage imMessage) {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onNotifyNewMessageSync(imMessage);
            }
        });
    }

    @Override
    public void onNotifyMsgSendStatus(final String uuid, final long realMsgId, final int status, final long date) {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onNotifyMsgSendStatus(uuid, realMsgId, status, date);
            }
        });
    }

    @Override
    public void onConnect() {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onConnect();
            }
        });
    }

    @Override
    public void onDisconnect(final int code, final String reason) {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onDisconnect(code, reason);
            }
        });
    }

    @Override
    public void onServiceConnected() {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onServiceConnected();
            }
        });
    }

    // runs the callback directly on the main thread, otherwise posts it there
    private void checkMainThreadAndFireCallback(Runnable callback) {
        if (Thread.currentThread() != mHandler.getLooper().getThread()) {
            mHandler.post(callback);
        } else {
            callback.run();
        }
    }

}
