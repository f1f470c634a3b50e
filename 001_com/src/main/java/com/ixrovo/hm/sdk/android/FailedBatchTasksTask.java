/*
 * Reports failure for an o request to an OnGetBatchTasksListener, forwarding req.getReturnCode()
 * and req.getReturnMessage() with a null list; nothing happens when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBatchTasksListener;
import com.pingan.e.a.a.o;

class FailedBatchTasksTask implements Runnable {
    final NetManager manager;
    final OnGetBatchTasksListener listener;
    final o req;

    FailedBatchTasksTask(NetManager manager, OnGetBatchTasksListener listener, o req) {
        this.manager = manager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
