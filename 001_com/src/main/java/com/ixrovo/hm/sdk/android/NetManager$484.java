/*
 * Success path for the lottery promotion: passes true, the response's a field, code 0 and a null
 * message to the listener; the response is only touched when a listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.es;
import com.pingan.e.a.b.ay;

//lotteryPromotion
class NetManager$484 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final es req;

    NetManager$484(NetManager netmanager, OnResponseListener lsn, es req) {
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
