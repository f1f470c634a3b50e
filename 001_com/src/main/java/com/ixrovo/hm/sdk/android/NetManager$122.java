/*
 * Wraps a paged credit transaction query so it can run as a Runnable, passing the captured page
 * number, page size, date range and listener on to the enclosing NetManager's
 * doQueryCreditTransInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryCreditTransListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$122 implements Runnable {
    final NetManager this$0;
    final int val$pageNo;
    final int val$pageSize;
    final long val$startDate;
    final long val$endDate;
    final OnQueryCreditTransListener val$listener;

    NetManager$122(NetManager netManager, int pageNo, int pageSize, long startDate, long endDate, OnQueryCreditTransListener listener) {
        this.this$0 = netManager;
        this.val$pageNo = pageNo;
        this.val$pageSize = pageSize;
        this.val$startDate = startDate;
        this.val$endDate = endDate;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doQueryCreditTransInner(this.val$pageNo, this.val$pageSize, this.val$startDate, this.val$endDate, this.val$listener);
        } catch (Exception e) {
            // Any exception from the query, checked or unchecked, goes with the same listener to
            // handlerRequestException, so the caller still gets a callback; the stack trace is
            // printed after that.
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
