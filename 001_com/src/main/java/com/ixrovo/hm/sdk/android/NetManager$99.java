/*
 * Calls NetManager.doGetArbitraryInner with the captured listener, which does the work and the
 * reporting.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$99 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;

    NetManager$99(NetManager netManager, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        try {
            this.this$0.doGetArbitraryInner(this.val$responseListener);
        } catch (Exception e) {
            // Any Exception goes to handlerRequestException with the same listener, so it does not
            // escape run().
            this.this$0.handlerRequestException(e, this.val$responseListener);
            e.printStackTrace();
        }
    }
}
