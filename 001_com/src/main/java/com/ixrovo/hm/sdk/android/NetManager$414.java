/*
 * Runs NetManager's offline doctor info lookup for one doctor id and listener, both fixed at
 * construction; any Exception it throws goes to handlerRequestException with the listener, and
 * then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$414 implements Runnable {
    final NetManager this$0;
    final long doctorId;
    final OnResponseListener lsn;

    NetManager$414(NetManager this$0, long val$doctorId, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.doctorId = val$doctorId;
        this.lsn = val$lsn;
    }

    public void run() {
        try {
            this.this$0.doGetOffineDoctorInfoInner(this.doctorId, this.lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.lsn);
            e.printStackTrace();
        }

    }
}
