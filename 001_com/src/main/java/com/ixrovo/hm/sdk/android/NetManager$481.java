/*
 * Success path for the health gold lookup: the listener gets true, the response's a field as data,
 * code 0 and a null message, and nothing runs without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.eq;
import com.pingan.e.a.b.gf;

// getUserHealthGold
class NetManager$481 implements Runnable {
    final NetManager netManager;
    final OnResponseListener lsn;
    final eq req;

    NetManager$481(NetManager netmanager, OnResponseListener lsn, eq req) {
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
