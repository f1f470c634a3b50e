/*
 * Deserializes the response of the stored request into a LoganSearchDBEntityList and reports it to
 * the listener as success when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSearchDBEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ec;
import com.pingan.e.a.b.fw;

import org.json.JSONException;

class SearchDBListRunnable implements Runnable {

    final NetManager netManager;

    final ec req;

    final OnResponseListener lsn;

    SearchDBListRunnable(NetManager netManager, ec req, OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganSearchDBEntityList result = null;
        // If the request holds no response, success is reported with a null list.
        if (req.getResponse() != null) {
            try {
                result = LoganSearchDBEntityList.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                // A JSONException is reported as failure 4108 with its message, and the return
                // keeps success from also being sent.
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
