/*
 * Reports a failed doctor info request to the listener as a failure with a null result, using the
 * request's own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorInfoRequest;

class NetManager$413 implements Runnable {
    final NetManager this$0;
    final OnResponseListener lsn;
    final DoctorInfoRequest req;

    NetManager$413(NetManager this$0, OnResponseListener val$lsn, DoctorInfoRequest val$req) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
        this.req = val$req;
    }

    public void run() {
        // Nothing happens without a listener.
        if(this.lsn != null) {
            this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
        }

    }
}
