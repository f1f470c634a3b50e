/*
 * Runs the consult-order prescription query on behalf of NetManager, holding the order id and
 * listener until run() is called.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$242 implements Runnable {
    final long val$consultOrderId;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$242(NetManager this$0, long val$consultOrderId, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$consultOrderId = val$consultOrderId;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // Any exception from the inner call goes to handlerRequestException with the same
            // listener before its stack trace is printed.
            this.this$0.doQueryPrescribeByConsultIdInner(this.val$consultOrderId, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
