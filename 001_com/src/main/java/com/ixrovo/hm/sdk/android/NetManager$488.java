/*
 * Reports a failed health exchange to the listener with null data and the request's own return
 * code and message; a null listener makes this a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.en;

class NetManager$488 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final en req;

    NetManager$488(NetManager netmanager, OnResponseListener lsn, en req) {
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
