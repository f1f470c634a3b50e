/*
 * Reports a successful web-user-token request. The listener receives field a of the request's
 * response as the result, with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.it;
import com.pingan.e.a.b.jl;

class NetManager$159 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$lsn;
    final it val$req;

    NetManager$159(NetManager netManager, OnResponseListener onResponseListener, it request) {
        this.this$0 = netManager;
        this.val$lsn = onResponseListener;
        this.val$req = request;
    }

    public void run() {
        // Nothing is reported when the listener is null.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, this.val$req.getResponse().a, 0, null);
        }
    }
}
