/*
 * Reports failure with Boolean false as the data argument, along with the request's return code
 * and message; a null listener means nothing is reported.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.eo;

class NetManager$479 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final eo req;

    NetManager$479(NetManager netmanager, OnResponseListener lsn, eo req) {
        this.netManager = netmanager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        if(lsn!=null){
            lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
