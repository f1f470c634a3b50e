/*
 * Requests the charge items through doGetChargeItemsInner. Any exception from that call is passed
 * with the same listener to handlerRequestException, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetChargeItemsListener;

class NetManager$167 implements Runnable {
    final NetManager this$0;
    final OnGetChargeItemsListener val$lsn;

    NetManager$167(NetManager netManager, OnGetChargeItemsListener onGetChargeItemsListener) {
        this.this$0 = netManager;
        this.val$lsn = onGetChargeItemsListener;
    }

    public void run() {
        try {
            this.this$0.doGetChargeItemsInner(this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
