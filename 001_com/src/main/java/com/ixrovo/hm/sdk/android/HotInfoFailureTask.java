/*
 * Reports a failed hot-info request: run calls onComplete with success false, a null result, and
 * the return code and message taken from the stored req object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gk;

class HotInfoFailureTask implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final gk req;

    HotInfoFailureTask(final NetManager netManager,
                       final OnResponseListener lsn,
                       final gk req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // When the listener is null, the failure is dropped silently.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
