/*
 * Reports a failed single gene-item request, handing the listener a null item plus the return code
 * and message kept on the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemListener;
import com.pingan.e.a.a.ds;

class NetManager$166 implements Runnable {
    final NetManager this$0;
    final OnGetGeneItemListener val$lsn;
    final ds val$req;

    NetManager$166(NetManager netManager, OnGetGeneItemListener onGetGeneItemListener, ds request) {
        this.this$0 = netManager;
        this.val$lsn = onGetGeneItemListener;
        this.val$req = request;
    }

    public void run() {
        // The callback is skipped when the listener is null.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
