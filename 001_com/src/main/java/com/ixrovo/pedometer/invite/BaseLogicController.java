package com.ixrovo.pedometer.invite;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Keeps the Context and Handler given at construction for subclasses. Results go to the handler
 * as Messages (what, arg1, arg2, obj); without a handler they are dropped.
 */
public abstract class BaseLogicController {
    protected Handler handler;
    protected Context context;

    public BaseLogicController(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    public void sendEmptyMessage(int what) {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(what);
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message.obtain(handler, what, obj).sendToTarget();
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (handler == null) {
            return;
        }
        Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
    }
}
