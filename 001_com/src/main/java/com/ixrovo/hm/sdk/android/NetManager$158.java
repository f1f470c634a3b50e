/*
 * Requests a web user token through doGetWebUserTokenInner. An exception from that call is handed
 * with the listener to handlerRequestException, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$158 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$lsn;

    NetManager$158(NetManager netManager, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$lsn = onResponseListener;
    }

    public void run() {
        try {
            this.this$0.doGetWebUserTokenInner(this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
