/*
 * Requests a single gene item by passing itemId and the listener to doGetGeneItemInner. If that
 * call throws, the exception goes with the same listener to handlerRequestException, and then it
 * is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemListener;

class NetManager$164 implements Runnable {
    final NetManager this$0;
    final long val$itemId;
    final OnGetGeneItemListener val$lsn;

    NetManager$164(NetManager netManager, long itemId, OnGetGeneItemListener onGetGeneItemListener) {
        this.this$0 = netManager;
        this.val$itemId = itemId;
        this.val$lsn = onGetGeneItemListener;
    }

    public void run() {
        try {
            this.this$0.doGetGeneItemInner(this.val$itemId, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
