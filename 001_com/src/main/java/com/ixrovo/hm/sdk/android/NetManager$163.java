/*
 * Reports a failed gene-items page request, giving the listener a null result together with the
 * return code and message stored on the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemsListener;
import com.pingan.e.a.a.dt;

class NetManager$163 implements Runnable {
    final NetManager this$0;
    final OnGetGeneItemsListener val$lsn;
    final dt val$req;

    NetManager$163(NetManager netManager, OnGetGeneItemsListener onGetGeneItemsListener, dt request) {
        this.this$0 = netManager;
        this.val$lsn = onGetGeneItemsListener;
        this.val$req = request;
    }

    public void run() {
        // A null listener means no callback.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
