/*
 * Runs NetManager's lookup of other online personal doctors for the given listener; an Exception
 * thrown there is handed to handlerRequestException with that listener, and its stack trace is
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$411 implements Runnable {
    final NetManager this$0;
    final OnResponseListener lsn;

    NetManager$411(NetManager this$0, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
    }

    public void run() {
        try {
            this.this$0.doGetOtherOnlinePersonalDoctorInner(this.lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.lsn);
            e.printStackTrace();
        }

    }
}
