/*
 * Runs the paged gold transaction query by calling the enclosing NetManager's
 * doQueryGoldTransInner with the captured page number, page size and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryGoldTransListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$125 implements Runnable {
    final NetManager this$0;
    final int val$pageNo;
    final int val$pageSize;
    final OnQueryGoldTransListener val$listener;

    NetManager$125(NetManager netManager, int pageNo, int pageSize, OnQueryGoldTransListener listener) {
        this.this$0 = netManager;
        this.val$pageNo = pageNo;
        this.val$pageSize = pageSize;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doQueryGoldTransInner(this.val$pageNo, this.val$pageSize, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
