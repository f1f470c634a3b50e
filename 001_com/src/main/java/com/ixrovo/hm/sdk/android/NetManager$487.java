/*
 * Delivers a health exchange result. A present response has its a() value deserialized into a
 * PromotionHealthExchangeResult and reported as success with code 0. A JSONException reports
 * failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PromotionHealthExchangeResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.en;
import com.pingan.e.a.b.gk;

import org.json.JSONException;

class NetManager$487 implements Runnable {
    final NetManager netManager;

    final en req;
    final OnResponseListener lsn;

    NetManager$487(NetManager netmanager, en req, OnResponseListener lsn) {
        this.netManager = netmanager;

        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        PromotionHealthExchangeResult result = null;
        // A missing response still reports success, with null as the result.
        if(req.getResponse() != null){
            try {
                result = PromotionHealthExchangeResult.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps the success callback below from firing after the failure
                // one.
                return;
            }
        }
        if(lsn!=null){
            lsn.onComplete(true,result,0,null );
        }
    }
}
