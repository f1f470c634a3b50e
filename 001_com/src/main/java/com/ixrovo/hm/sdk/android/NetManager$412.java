/*
 * Delivers parsed doctor info to a listener after its request returns. run turns the response
 * value into a DoctorInfo and reports success. When parsing throws JSONException, it reports
 * failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorInfoRequest;
import com.pingan.client.api.response.DoctorInfoResponse;

import org.json.JSONException;

class NetManager$412 implements Runnable {
    final NetManager this$0;
    final DoctorInfoRequest req;
    final OnResponseListener lsn;

    NetManager$412(NetManager this$0, DoctorInfoRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        // Stays null when the request has no response; success is then reported with a null
        // DoctorInfo.
        DoctorInfo res = null;
        if(this.req.getResponse() != null) {
            try {
                res = DoctorInfo.deserialize(this.req.getResponse().getValue());
            } catch (org.json.JSONException e) {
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
