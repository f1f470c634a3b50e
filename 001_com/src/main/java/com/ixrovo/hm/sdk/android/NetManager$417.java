/*
 * Runs NetManager's recommended home doctor lookup with the page index, page size and listener
 * captured at construction.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$417 implements Runnable {
    final NetManager this$0;
    final int pageIndex;
    final int pageSize;
    final OnResponseListener lsn;

    NetManager$417(NetManager this$0, int val$pageIndex, int val$pageSize, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.pageIndex = val$pageIndex;
        this.pageSize = val$pageSize;
        this.lsn = val$lsn;
    }

    public void run() {
        try {
            // The page values are passed through unchanged; an Exception from the call goes to
            // handlerRequestException with the listener and is then printed.
            this.this$0.doGetRecommendHomeDoctorInner(this.pageIndex, this.pageSize, this.lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.lsn);
            e.printStackTrace();
        }

    }
}
