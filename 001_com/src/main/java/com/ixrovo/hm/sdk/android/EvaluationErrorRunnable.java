/*
 * Hands a request failure to the listener when run, using the return code and return message
 * stored on the request object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ea;

class EvaluationErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final ea req;

    EvaluationErrorRunnable(NetManager netManager, OnResponseListener lsn, ea req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // No listener means nothing happens.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
