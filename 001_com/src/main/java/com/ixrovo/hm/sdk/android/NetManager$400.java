/*
 * Delivers a parsed doctor appointment order brief list to a listener once a request has come
 * back. run turns the request's response value into a DoctorAppointmentBizOrderBriefList and
 * reports success with it. If the JSON can't be read, it reports failure with code 4108 and the
 * parser's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorAppointmentBizOrderBriefList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.client.api.request.DoctorAppointmentBizOrderBriefListRequest;
import com.pingan.client.api.response.DoctorAppointmentBizOrderBriefListResponse;

import org.json.JSONException;

class NetManager$400 implements Runnable {
    final NetManager this$0;
    final DoctorAppointmentBizOrderBriefListRequest req;
    final OnResponseListener lsn;

    NetManager$400(NetManager this$0, DoctorAppointmentBizOrderBriefListRequest val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        // Stays null when the request carries no response, so the listener then gets success with
        // a null result.
        DoctorAppointmentBizOrderBriefList res = null;
        if(this.req.getResponse() != null) {
            try {
                res = DoctorAppointmentBizOrderBriefList.deserialize(this.req.getResponse().getValue());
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
