/*
 * Delivers a failure to the listener when run, with the return code and message read from the
 * request object passed in.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dx;

class SickComplexErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final dx req;

    SickComplexErrorRunnable(NetManager netManager, OnResponseListener lsn, dx req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // Nothing is reported if no listener was set.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
