/*
 * Turns the response of a consult-user request into a ConsultUserInfoList and passes it to an
 * optional OnResponseListener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultUserInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ii;
import com.pingan.e.a.b.kg;

import org.json.JSONException;

class NetManager$245 implements Runnable {
    final ii val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$245(NetManager this$0, ii val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // When the request has no response, the listener receives a null list plus the request's
        // return code and message, and nothing is decoded.
        if (this.val$req.getResponse() != null) {
            try {
                // The cast assumes the response is a kg; any other type throws ClassCastException,
                // which the JSONException handler does not catch.
                kg response = this.val$req.getResponse();
                ConsultUserInfoList consultUserInfoList = ConsultUserInfoList.deserialize(response.a());
                // Success is return code 0 alone: for code 0 the listener gets true, the list, 0
                // and null, while any other code gets false with the list still attached.
                if (this.val$req.getReturnCode() == 0) {
                    if (this.val$lsn != null) {
                        this.val$lsn.onComplete(true, consultUserInfoList, 0, null);
                    }
                } else if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, consultUserInfoList, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (JSONException e) {
                // The 4097 report replaces the request's return code, so on a decode failure the
                // listener does not see the code the request carried.
                if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
            }

        } else if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
