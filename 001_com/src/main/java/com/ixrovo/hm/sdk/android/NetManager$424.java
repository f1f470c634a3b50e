/*
 * Delivers a parsed DepartmentAllInfoList to a listener once its request returns. run deserializes
 * the response value and reports success. When the JSON can't be parsed, it reports failure with
 * code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DepartmentAllInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DepartmentAllInfoListRequest;
import com.pingan.client.api.response.DepartmentAllInfoListResponse;

import org.json.JSONException;

class NetManager$424 implements Runnable {
    final NetManager this$0;
    final DepartmentAllInfoListRequest req;
    final OnResponseListener lsn;

    NetManager$424(NetManager this$0, DepartmentAllInfoListRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        DepartmentAllInfoList res = null;
        if(this.req.getResponse() != null) {
            try {
                // The response is cast to DepartmentAllInfoListResponse to read its value; a
                // ClassCastException from that cast is not caught here, so run would end without
                // calling the listener.
                res = DepartmentAllInfoList.deserialize(((DepartmentAllInfoListResponse)this.req.getResponse()).getValue());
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
