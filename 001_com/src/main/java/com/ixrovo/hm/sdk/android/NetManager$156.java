/*
 * Reports a successful error-log upload. The listener gets field a of the request's response as
 * the result, with code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fy;
import com.pingan.e.a.b.ay;

class NetManager$156 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$lsn;
    final fy val$req;

    NetManager$156(NetManager netManager, OnResponseListener onResponseListener, fy request) {
        this.this$0 = netManager;
        this.val$lsn = onResponseListener;
        this.val$req = request;
    }

    public void run() {
        // The callback is skipped when no listener was given.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, this.val$req.getResponse().a, 0, null);
        }
    }
}
