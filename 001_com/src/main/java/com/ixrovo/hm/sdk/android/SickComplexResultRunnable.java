/*
 * When run, builds a LoganSickComplexResult from the request's response and passes it to the
 * listener with success true and code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSickComplexResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dx;
import com.pingan.e.a.b.ga;

import org.json.JSONException;

class SickComplexResultRunnable implements Runnable {

    final NetManager netManager;

    final dx req;

    final OnResponseListener lsn;

    SickComplexResultRunnable(NetManager netManager, dx req, OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganSickComplexResult result = null;
        // A missing response skips deserialization but still reports success, with a null result.
        if (req.getResponse() != null) {
            try {
                result = LoganSickComplexResult.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                // On a JSONException the listener gets failure 4108 with the message, and the
                // return stops the success call.
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (lsn != null) {
            lsn.onComplete(true, result, 0, null);
        }
    }
}
