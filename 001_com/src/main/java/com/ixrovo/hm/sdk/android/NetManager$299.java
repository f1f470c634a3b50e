/*
 * Reports a successful archive add-or-update, passing the value field of the request's response to
 * the listener with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.AddOrUpdateSlaveArchiveReq;
import com.pingan.net.api.response.ResultResp;

class NetManager$299
implements Runnable {
    final NetManager netManager;
    final OnResponseListener val$listener;
    final AddOrUpdateSlaveArchiveReq val$req;

    NetManager$299(NetManager netManager, OnResponseListener onResponseListener, AddOrUpdateSlaveArchiveReq addOrUpdateSlaveArchiveReq) {
        this.netManager = netManager;
        this.val$listener = onResponseListener;
        this.val$req = addOrUpdateSlaveArchiveReq;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // The response is dereferenced without a check, so the request must already hold one
            // when this runs.
            this.val$listener.onComplete(true, this.val$req.getResponse().value, 0, null);
        }
    }
}
