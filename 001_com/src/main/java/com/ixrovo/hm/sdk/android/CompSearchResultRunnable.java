/*
 * Turns a finished request's response into a LoganCompSearchResult and hands it to the listener
 * when run; parse failures are reported instead of the result, so the listener gets at most one
 * onComplete call.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganCompSearchResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dw;
import com.pingan.e.a.b.fd;

import org.json.JSONException;

class CompSearchResultRunnable implements Runnable {

    final NetManager netManager;

    final dw req;

    final OnResponseListener lsn;

    CompSearchResultRunnable(NetManager netManager, dw req,
            OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganCompSearchResult result = null;
        // With no response the listener still gets success, with a null result.
        if (req.getResponse() != null) {
            try {
                result = LoganCompSearchResult.deserialize(req
                        .getResponse().a());
            } catch (org.json.JSONException e) {
                // Failure uses the fixed code 4108 and the JSON error text; the return keeps the
                // success call from following.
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
