/*
 * Turns the response of the request given at construction into a LoganSearchDBEntityList when run
 * and reports it to the listener with success true.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSearchDBEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ed;
import com.pingan.e.a.b.fv;

import org.json.JSONException;

class SearchDBBySearchPageResultRunnable implements Runnable {

    final NetManager netManager;

    final ed req;

    final OnResponseListener lsn;

    SearchDBBySearchPageResultRunnable(NetManager netManager, ed req, OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganSearchDBEntityList result = null;
        // No response means no parsing and a success callback with a null list.
        if (req.getResponse() != null) {
            try {
                result = LoganSearchDBEntityList.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                // Parse failure is reported with code 4108 and the exception message, after which
                // run returns without reporting success.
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
