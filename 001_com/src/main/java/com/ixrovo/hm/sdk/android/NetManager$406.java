/*
 * Delivers a parsed user guide result to a listener. run reads the request's response value, turns
 * it into a UserGuideResult and reports success. If that JSON parse throws, the listener gets
 * failure with code 4108 and the exception message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserGuideResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.UserGuideRequest;
import com.pingan.client.api.response.UserGuideResponse;

import org.json.JSONException;

class NetManager$406 implements Runnable {
    final NetManager this$0;
    final UserGuideRequest req;
    final OnResponseListener lsn;

    NetManager$406(NetManager this$0, UserGuideRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        UserGuideResult res = null;
        // Without a response the parse is skipped and success is still reported, with a null
        // result.
        if(this.req.getResponse() != null) {
            try {
                res = UserGuideResult.deserialize(this.req.getResponse().getValue());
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
