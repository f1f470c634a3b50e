/*
 * Turns the response held by an hj request into an SnsSubjectDetailList and reports it to the
 * OnResponseListener. run() passes the value of req.getResponse().a() to
 * SnsSubjectDetailList.deserialize. A JSONException ends in one failure callback with code 4108
 * and the parser's message; otherwise success is reported with the list.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hj;
import com.pingan.e.a.b.jb;

import org.json.JSONException;

class SubjectDetailListTask implements Runnable {
    final NetManager manager;
    final hj req;
    final OnResponseListener listener;

    SubjectDetailListTask(NetManager manager, hj req, OnResponseListener listener) {
        this.manager = manager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stays null when the request holds no response, so the listener then gets success with a
        // null list.
        SnsSubjectDetailList list = null;

        if (req.getResponse() != null) {
            try {
                list = SnsSubjectDetailList.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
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
            listener.onComplete(true, list, 0, null);
        }
    }
}
