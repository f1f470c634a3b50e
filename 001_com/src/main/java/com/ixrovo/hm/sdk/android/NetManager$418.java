/*
 * Delivers a parsed DoctorInfoList to a listener after its request returns. run deserializes the
 * response value and reports success with the list. When the JSON can't be parsed, it reports
 * failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorInfoListRequest;
import com.pingan.client.api.response.DoctorInfoListResponse;

import org.json.JSONException;

class NetManager$418 implements Runnable {
    final NetManager this$0;
    final DoctorInfoListRequest req;
    final OnResponseListener lsn;

    NetManager$418(NetManager this$0, DoctorInfoListRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        DoctorInfoList res = null;
        // A missing response is not treated as an error: parsing is skipped and success comes with
        // a null list.
        if(this.req.getResponse() != null) {
            try {
                res = DoctorInfoList.deserialize(this.req.getResponse().getValue());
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
