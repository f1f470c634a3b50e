/*
 * Passes a failed user guide request on to the listener as a failure with a null result and the
 * request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.UserGuideRequest;

class NetManager$407 implements Runnable {
    final NetManager this$0;
    final OnResponseListener lsn;
    final UserGuideRequest req;

    NetManager$407(NetManager this$0, OnResponseListener val$lsn, UserGuideRequest val$req) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
        this.req = val$req;
    }

    public void run() {
        // Nothing is reported when no listener was given.
        if(this.lsn != null) {
            this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
        }

    }
}
