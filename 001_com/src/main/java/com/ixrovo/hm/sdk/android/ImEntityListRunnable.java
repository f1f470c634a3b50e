/*
 * Deserializes the request's response into a LoganImEntityList when run and gives it to the
 * listener as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganImEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.eb;
import com.pingan.e.a.b.fo;

import org.json.JSONException;

class ImEntityListRunnable implements Runnable {

    final NetManager netManager;

    final eb req;

    final OnResponseListener lsn;

    ImEntityListRunnable(NetManager netManager, eb req, OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganImEntityList result = null;
        // With no response the listener still gets success, holding a null list.
        if (req.getResponse() != null) {
            try {
                result = LoganImEntityList.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                // A JSONException is reported as failure code 4108 with its message; return skips
                // the success call.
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
