/*
 * Runs NetManager's lookup of all famous departments for the given listener; any Exception it
 * throws is sent, with the listener, to handlerRequestException, and then its stack trace is
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$408 implements Runnable {
    final NetManager this$0;
    final OnResponseListener lsn;

    NetManager$408(NetManager this$0, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
    }

    public void run() {
        try {
            this.this$0.doGetAllFamousDepartmentsInner(this.lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.lsn);
            e.printStackTrace();
        }

    }
}
