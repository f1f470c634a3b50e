/*
 * Delivers a failure to the listener when run, taking the code and message from the request object
 * supplied at construction rather than computing them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dy;

class DoctorResultErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final dy req;

    DoctorResultErrorRunnable(NetManager netManager, OnResponseListener lsn,
            dy req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // Skipped when no listener was given.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(),
                    req.getReturnMessage());
        }
    }
}
