/*
 * Reports a failed archive add-or-update: the listener receives false as both the success flag and
 * the result, plus the request's return code and message read when the task runs.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.AddOrUpdateSlaveArchiveReq;

class NetManager$300
implements Runnable {
    final NetManager netManager;
    final OnResponseListener val$listener;
    final AddOrUpdateSlaveArchiveReq val$req;

    NetManager$300(NetManager netManager, OnResponseListener onResponseListener, AddOrUpdateSlaveArchiveReq addOrUpdateSlaveArchiveReq) {
        this.netManager = netManager;
        this.val$listener = onResponseListener;
        this.val$req = addOrUpdateSlaveArchiveReq;
    }

    @Override
    public void run() {
        // Without a listener, the failure is dropped silently.
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
