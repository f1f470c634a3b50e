/*
 * Reports a failed doctor info list request to the listener as a failure with a null result,
 * passing the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorInfoListRequest;

class NetManager$419 implements Runnable {
    final NetManager this$0;
    final OnResponseListener lsn;
    final DoctorInfoListRequest req;

    NetManager$419(NetManager this$0, OnResponseListener val$lsn, DoctorInfoListRequest val$req) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
        this.req = val$req;
    }

    public void run() {
        // Without a listener this does nothing.
        if(this.lsn != null) {
            this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
        }

    }
}
