/*
 * Turns the response held by an hl request into an SnsSubjectDetail and reports it to the
 * OnResponseListener. run() passes the value of req.getResponse().a() to
 * SnsSubjectDetail.deserialize. A JSONException ends in one failure callback with code 4108 and
 * the parser's message; otherwise success is reported with the detail.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetail;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hl;
import com.pingan.e.a.b.ja;

import org.json.JSONException;

class ReplySubjectDetailTask implements Runnable {
    final NetManager manager;
    final hl req;
    final OnResponseListener listener;

    ReplySubjectDetailTask(NetManager manager, hl req, OnResponseListener listener) {
        this.manager = manager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stays null when the request holds no response, so the listener then gets success with a
        // null detail.
        SnsSubjectDetail detail = null;

        if (req.getResponse() != null) {
            try {
                detail = SnsSubjectDetail.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps the success callback below from firing after the failure
                // was already reported.
                return;
            }
        }

        if (listener != null) {
            listener.onComplete(true, detail, 0, null);
        }
    }
}
