/*
 * Reports success for an hm request: the field a of req.getResponse() goes to the
 * OnResponseListener as the result, with code 0 and a null message, and nothing happens without a
 * listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hm;
import com.pingan.e.a.b.ay;

class NotifyResultTask implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final hm req;

    NotifyResultTask(NetManager manager, OnResponseListener listener, hm req) {
        this.manager = manager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onComplete(true, req.getResponse().a, 0, null);
        }
    }
}
