/*
 * Requests one page of gene items by passing pageNo, pageSize and the listener to
 * doGetGeneItemsInner, with no range check on the page values here. Exceptions go to
 * handlerRequestException with the listener and are then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemsListener;

class NetManager$161 implements Runnable {
    final NetManager this$0;
    final OnGetGeneItemsListener val$lsn;
    final int val$pageNo;
    final int val$pageSize;

    NetManager$161(NetManager netManager, int pageNo, int pageSize, OnGetGeneItemsListener onGetGeneItemsListener) {
        this.this$0 = netManager;
        this.val$pageNo = pageNo;
        this.val$pageSize = pageSize;
        this.val$lsn = onGetGeneItemsListener;
    }

    public void run() {
        try {
            this.this$0.doGetGeneItemsInner(this.val$pageNo, this.val$pageSize, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
