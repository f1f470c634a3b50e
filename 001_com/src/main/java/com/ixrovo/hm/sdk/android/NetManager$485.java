/*
 * Failure path for the lottery promotion: the listener receives false, Boolean false as data, and
 * the request's return code and message, and nothing runs with a null listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.es;

//lotteryPromotion
class NetManager$485 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final es req;

    NetManager$485(NetManager netmanager, OnResponseListener lsn, es req) {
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
