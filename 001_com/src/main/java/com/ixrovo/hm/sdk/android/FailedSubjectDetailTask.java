/*
 * Reports failure for an hk request to the OnResponseListener, forwarding req.getReturnCode() and
 * req.getReturnMessage() with a null result; nothing happens when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hk;

class FailedSubjectDetailTask implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final hk req;

    FailedSubjectDetailTask(NetManager manager, OnResponseListener listener, hk req) {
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
