/*
 * Runs NetManager's archive-list lookup for one page, given page number and page size, as a task.
 * Any exception goes with the listener to NetManager's shared handler, and then its stack trace is
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$304
implements Runnable {
    final NetManager netManager;
    final OnResponseListener val$listener;
    final int val$pageNo;
    final int val$pageSize;

    NetManager$304(NetManager netManager, int pageNo, int pageSize, OnResponseListener onResponseListener) {
        this.netManager = netManager;
        this.val$pageNo = pageNo;
        this.val$pageSize = pageSize;
        this.val$listener = onResponseListener;
    }

    @Override
    public void run() {
        try {
            // Page values are forwarded unchanged; this task does no range checks on them.
            this.netManager.doGetArchiveListByUserIdInner(this.val$pageNo, this.val$pageSize, this.val$listener);
        }
        catch (Exception e) {
            this.netManager.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }
    }
}
