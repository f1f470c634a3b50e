/*
 * Failure path for the health gold lookup: the listener receives false, a boxed 0L as data, and
 * the request's return code and message, unless the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.eq;

// getUserHealthGold
class NetManager$482 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final eq req;

    NetManager$482(NetManager netmanager, OnResponseListener lsn, eq req) {
        this.netManager = netmanager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        if(lsn!=null){
            lsn.onComplete(false, 0L, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
