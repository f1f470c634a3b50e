/*
 * Base for controllers that post messages to a Handler supplied by a subclass; while no handler is
 * set, messages are dropped.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.os.Handler;

public class BaseController {
    protected Handler handler;

    protected void sendMessage(int what, Object obj) {
        this.sendMessageArgs(what, 0, 0, obj);
    }

    protected void sendMessageArgs(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

}
