/*
 * Calls NetManager.doQueryPushForumInfoInner with the captured start, size and listener, so the
 * inner method does the work and the reporting.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$89 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final int val$size;
    final int val$start;

    NetManager$89(NetManager netManager, int i, int i2, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$start = i;
        this.val$size = i2;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        try {
            this.this$0.doQueryPushForumInfoInner(this.val$start, this.val$size, this.val$responseListener);
        } catch (Exception e) {
            // Any Exception goes to handlerRequestException with the same listener, so failures
            // reach the caller instead of escaping run().
            this.this$0.handlerRequestException(e, this.val$responseListener);
            e.printStackTrace();
        }
    }
}
