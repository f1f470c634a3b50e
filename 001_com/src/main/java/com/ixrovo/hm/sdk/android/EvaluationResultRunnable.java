/*
 * When run, builds a LoganEvaluationResult from the request's response and reports success to the
 * listener; a parse failure is reported in its place.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganEvaluationResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ea;
import com.pingan.e.a.b.fh;

import org.json.JSONException;

class EvaluationResultRunnable implements Runnable {

    final NetManager netManager;

    final ea req;

    final OnResponseListener lsn;

    EvaluationResultRunnable(NetManager netManager, ea req, OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        LoganEvaluationResult result = null;
        // A null response skips parsing, so success arrives with a null result.
        if (req.getResponse() != null) {
            try {
                result = LoganEvaluationResult.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                // 4108 plus the JSON error message signals the parse failure, and the early return
                // stops the success callback.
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
