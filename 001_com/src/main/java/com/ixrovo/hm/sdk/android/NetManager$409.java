/*
 * Delivers a parsed department info list to a listener after its request returns. run deserializes
 * the response value into a DepartmentInfoList and reports success with the list. A JSONException
 * produces a failure callback with code 4108 and the parser's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DepartmentInfoListRequest;
import com.pingan.client.api.response.DepartmentInfoListResponse;

import org.json.JSONException;

class NetManager$409 implements Runnable {
    final NetManager this$0;
    final DepartmentInfoListRequest req;
    final OnResponseListener lsn;

    NetManager$409(NetManager this$0, DepartmentInfoListRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        DepartmentInfoList res = null;
        if(this.req.getResponse() != null) {
            try {
                // Only JSONException is caught here; any other exception from deserialize leaves
                // run without calling the listener.
                res = DepartmentInfoList.deserialize(this.req.getResponse().getValue());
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
