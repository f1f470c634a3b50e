/*
 * Reports a failed request to the listener with null data and the request's own return code and
 * message; nothing happens when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.io;

class NetManager$476 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final io req;

    NetManager$476(NetManager netmanager, OnResponseListener lsn, io req) {
        this.netManager = netmanager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        if(lsn!=null){
            lsn.onComplete(false,null,req.getReturnCode(),req.getReturnMessage() );
        }
    }
}
