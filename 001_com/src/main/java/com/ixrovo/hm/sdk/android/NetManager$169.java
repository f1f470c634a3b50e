/*
 * Reports a failed charge-items request, passing the listener a null result and the return code
 * and message read from the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetChargeItemsListener;
import com.pingan.e.a.a.dr;

class NetManager$169 implements Runnable {
    final NetManager this$0;
    final OnGetChargeItemsListener val$lsn;
    final dr val$req;

    NetManager$169(NetManager netManager, OnGetChargeItemsListener onGetChargeItemsListener, dr request) {
        this.this$0 = netManager;
        this.val$lsn = onGetChargeItemsListener;
        this.val$req = request;
    }

    public void run() {
        // No callback is made for a null listener.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
