/*
 * Reports a failed IM search request. run gives the listener false, a null payload, and the
 * request's stored return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ImSearchRequest;

class ImFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final ImSearchRequest req;

    ImFailureTask(NetManager netManager, OnResponseListener listener, ImSearchRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // A null listener means the outcome is simply dropped.
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
