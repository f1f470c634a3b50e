/*
 * Reports a failed offline doctor context request to the listener with a null result and the
 * return code and message taken from the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorOfflineContextRequest;

class NetManager$416 implements Runnable {
    final NetManager this$0;
    final OnResponseListener lsn;
    final DoctorOfflineContextRequest req;

    NetManager$416(NetManager this$0, OnResponseListener val$lsn, DoctorOfflineContextRequest val$req) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
        this.req = val$req;
    }

    public void run() {
        // A null listener leaves the failure unreported.
        if(this.lsn != null) {
            this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
        }

    }
}
