/*
 * Failure path for the step counter notice list: the listener receives false, null data, and the
 * request's return code and message, unless the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ep;

// getStepCounterNoticeList
class NetManager$494 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final ep req;

    NetManager$494(NetManager netmanager, OnResponseListener lsn, ep req) {
        this.netManager = netmanager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        if(lsn!=null){
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
