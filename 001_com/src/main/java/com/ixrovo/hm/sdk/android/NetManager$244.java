/*
 * Defers NetManager's consult-user lookup to run(), routing any exception through
 * handlerRequestException with the same listener and then printing its stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$244 implements Runnable {
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$244(NetManager this$0, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            this.this$0.doLoadConsultUsersByUserIdInner(this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
