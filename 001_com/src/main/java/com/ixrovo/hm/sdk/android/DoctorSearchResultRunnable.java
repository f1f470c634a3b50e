/*
 * Parses the response of the request object given at construction into a LoganDoctorResult and
 * passes it to the listener with success true and code 0 when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganDoctorResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dz;
import com.pingan.e.a.b.ff;

import org.json.JSONException;

class DoctorSearchResultRunnable implements Runnable {

    final NetManager netManager;

    final dz req;

    final OnResponseListener lsn;

    DoctorSearchResultRunnable(NetManager netManager, dz req,
            OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganDoctorResult result = null;
        // If there is no response, parsing is skipped and success is still reported with a null
        // result.
        if (req.getResponse() != null) {
            try {
                result = LoganDoctorResult.deserialize(req
                        .getResponse().a());
            } catch (org.json.JSONException e) {
                // A JSONException becomes a failure with code 4108 and the exception message, and
                // run ends there.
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
