/*
 * Reports a failed request to the listener when run, passing along the return code and message the
 * request object holds; nothing else is done.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dz;

class DoctorSearchErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final dz req;

    DoctorSearchErrorRunnable(NetManager netManager, OnResponseListener lsn,
            dz req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // Without a listener the run has no effect.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(),
                    req.getReturnMessage());
        }
    }
}
