/*
 * Reports success to the listener with the response's a field as data and code 0; the response is
 * read only when a listener is set.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.eo;
import com.pingan.e.a.b.gi;

class NetManager$478 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final eo req;

    NetManager$478(NetManager netmanager, OnResponseListener lsn, eo req) {
        this.netManager = netmanager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        if(lsn!=null){
            lsn.onComplete(true, req.getResponse().a, 0, null);
        }
    }
}
