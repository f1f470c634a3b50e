/*
 * Failure path for the notification lookup: the listener gets false, null data and the request's
 * return code and message, and nothing is reported when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ar;

// getNotificationByMid
class NetManager$497 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final ar req;

    NetManager$497(NetManager netmanager, OnResponseListener lsn, ar req) {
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
