package com.ixrovo.androidtools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the logic controllers: keeps the Context and the Handler of the screen that owns the
 * controller, and delivers each result to that handler as a Message (what, arg1, arg2, obj).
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
