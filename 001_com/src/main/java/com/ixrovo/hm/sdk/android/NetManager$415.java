/*
 * Delivers a parsed DoctorOfflineContext to a listener once its request returns. run deserializes
 * the response value and reports success with it. When that throws JSONException, the listener
 * gets failure with code 4108 and the message, and run stops.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorOfflineContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorOfflineContextRequest;
import com.pingan.client.api.response.DotHandler;

import org.json.JSONException;

class NetManager$415 implements Runnable {
    final NetManager this$0;
    final DoctorOfflineContextRequest req;
    final OnResponseListener lsn;

    NetManager$415(NetManager this$0, DoctorOfflineContextRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        DoctorOfflineContext res = null;
        if(this.req.getResponse() != null) {
            try {
                res = DoctorOfflineContext.deserialize(this.req.getResponse().getValue());
            } catch (org.json.JSONException e) {
                if(this.lsn != null) {
                    this.lsn.onComplete(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                // Stopping here means the listener gets only the failure call and never the
                // success call below.
                return;
            }
        }

        if(this.lsn != null) {
            this.lsn.onComplete(true, res, 0, null);
        }

    }
}
