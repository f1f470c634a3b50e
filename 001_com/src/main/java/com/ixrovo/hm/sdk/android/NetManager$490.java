/*
 * Delivers an exchange order check result. When the request has a response, its a() value is
 * deserialized into HealthExchangeOrderCheck and reported as success with code 0. If parsing
 * throws a JSONException, the listener instead gets failure, null data, code 4108 and the
 * exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthExchangeOrderCheck;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.er;
import com.pingan.e.a.b.gj;

import org.json.JSONException;

//healthExchangeOrderCheck
class NetManager$490 implements Runnable {

    final NetManager netManager;
    final er req;
    final OnResponseListener lsn;

    NetManager$490(NetManager netmanager,er req,OnResponseListener lsn) {
        this.netManager = netmanager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        HealthExchangeOrderCheck orderCheck = null;
        // Without a response the check stays null, but success is still reported.
        if(req.getResponse() != null){
            try {
                orderCheck = HealthExchangeOrderCheck.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if(lsn!=null){
            lsn.onComplete(true,orderCheck,0,null );
        }
    }
}
