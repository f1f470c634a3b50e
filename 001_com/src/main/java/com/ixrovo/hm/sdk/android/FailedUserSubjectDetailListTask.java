/*
 * Reports failure for an hb request to the OnResponseListener, forwarding req.getReturnCode() and
 * req.getReturnMessage() with a null result; nothing happens when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hb;

class FailedUserSubjectDetailListTask implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final hb req;

    FailedUserSubjectDetailListTask(NetManager manager, OnResponseListener listener, hb req) {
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
