/*
 * Sends a failure callback to the listener when run, with the return code and message kept on the
 * request object passed in.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.eb;

class ImEntityListErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final eb req;

    ImEntityListErrorRunnable(NetManager netManager, OnResponseListener lsn, eb req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // Does nothing if the listener is null.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
