/*
 * Reports a failed bind request. run passes false, no data, and the request's stored return code
 * and message to the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.BindOpenIdRequest;

class UserBindFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final BindOpenIdRequest req;

    UserBindFailureTask(NetManager netManager, OnResponseListener listener, BindOpenIdRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // The callback is skipped when the listener is null.
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
