/*
 * Reports a failed error-log upload. It passes false as both the success flag and the result,
 * along with the return code and message read from the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fy;

class NetManager$157 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$lsn;
    final fy val$req;

    NetManager$157(NetManager netManager, OnResponseListener onResponseListener, fy request) {
        this.this$0 = netManager;
        this.val$lsn = onResponseListener;
        this.val$req = request;
    }

    public void run() {
        // A null listener suppresses the callback.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
