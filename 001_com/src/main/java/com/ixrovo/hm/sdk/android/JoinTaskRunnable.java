/*
 * When run, deserializes the request's response into a JoinTask and reports it to the
 * OnJoinBatchTaskListener as success; parse errors are reported instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.JoinTask;
import com.ixrovo.hm.sdk.android.listener.OnJoinBatchTaskListener;
import com.pingan.e.a.a.aa;
import com.pingan.e.a.b.ai;

import org.json.JSONException;

class JoinTaskRunnable implements Runnable {

    final NetManager netManager;

    final aa req;

    final OnJoinBatchTaskListener lsn;

    JoinTaskRunnable(NetManager netManager, aa req,
            OnJoinBatchTaskListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        JoinTask result = null;
        // A null response yields success with a null JoinTask.
        if (req.getResponse() != null) {
            try {
                result = JoinTask.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                // Unlike the search result handlers, parse failure here uses code 4097; the return
                // prevents the later success callback.
                if (lsn != null) {
                    lsn.onComplete(false, null, 4097,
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
