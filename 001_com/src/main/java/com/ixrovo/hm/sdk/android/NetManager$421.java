/*
 * Delivers a parsed HallContext to a listener once its request returns. run deserializes the
 * response value and reports success. On JSONException it reports failure with code 4108 and the
 * exception message, then returns.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HallContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.HallContextRequest;
import com.pingan.client.api.response.HallContextResponse;

import org.json.JSONException;

class NetManager$421 implements Runnable {
    final NetManager this$0;
    final HallContextRequest req;
    final OnResponseListener lsn;

    NetManager$421(NetManager this$0, HallContextRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        // Left null when the request has no response, in which case the listener still gets a
        // success call with a null context.
        HallContext res = null;
        if(this.req.getResponse() != null) {
            try {
                res = HallContext.deserialize(this.req.getResponse().getValue());
            } catch (JSONException e) {
                if(this.lsn != null) {
                    this.lsn.onComplete(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if(this.lsn != null) {
            this.lsn.onComplete(true, res, 0, null);
        }

    }
}
