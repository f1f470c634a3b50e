/*
 * Reports a failed web-user-token request, giving the listener a null result plus the return code
 * and message taken from the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.it;

class NetManager$160 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$lsn;
    final it val$req;

    NetManager$160(NetManager netManager, OnResponseListener onResponseListener, it request) {
        this.this$0 = netManager;
        this.val$lsn = onResponseListener;
        this.val$req = request;
    }

    public void run() {
        // The callback is skipped for a null listener.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
