/*
 * Reports a failed request to a listener as a Runnable, passing on the return code and message
 * held by the request object given at construction.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dw;

class CompSearchErrorRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    final dw req;

    CompSearchErrorRunnable(NetManager netManager, OnResponseListener lsn,
            dw req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // A null listener makes this a no-op.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(),
                    req.getReturnMessage());
        }
    }
}
