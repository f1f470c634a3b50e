/*
 * Failure path for the exchange order check: gives the listener false, null data and the request's
 * return code and message, and does nothing if the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.er;

//healthExchangeOrderCheck
class NetManager$491 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final er req;

    NetManager$491(NetManager netmanager, OnResponseListener lsn,er req) {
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
