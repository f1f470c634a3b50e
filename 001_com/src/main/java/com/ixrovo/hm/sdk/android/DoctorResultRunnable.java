/*
 * When run, deserializes the request's response into a LoganDoctorResult and reports it to the
 * listener as success; a JSONException during parsing is reported as failure instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganDoctorResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dy;
import com.pingan.e.a.b.ff;

import org.json.JSONException;

class DoctorResultRunnable implements Runnable {

    final NetManager netManager;

    final dy req;

    final OnResponseListener lsn;

    DoctorResultRunnable(NetManager netManager, dy req,
            OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganDoctorResult result = null;
        // A missing response is not an error here: the listener receives success with a null
        // result.
        if (req.getResponse() != null) {
            try {
                result = LoganDoctorResult.deserialize(req
                        .getResponse().a());
            } catch (org.json.JSONException e) {
                // Code 4108 with the parser's message marks the parse failure; returning prevents
                // a second, successful callback.
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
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
