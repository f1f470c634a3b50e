/*
 * Reports a failed bind info request. When run, the listener gets false, a null payload, and the
 * return code and message held by the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.OpenIdBindInfoRequest;

class UserBindInfoFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final OpenIdBindInfoRequest req;

    UserBindInfoFailureTask(NetManager netManager, OnResponseListener listener, OpenIdBindInfoRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // A missing listener makes this task do nothing.
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
