/*
 * Calls the listener with a failure when run, taking code and message from the request object
 * supplied at construction.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ec;

class SearchDBErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final ec req;

    SearchDBErrorRunnable(NetManager netManager, OnResponseListener lsn, ec req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // A null listener turns the run into a no-op.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
