/*
 * Reports a failed request to an OnResponseListener: run calls onComplete with success false, a
 * null result, and the return code and message read from the stored req object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hn;

class FollowActionFailureHnTask implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final hn req;

    FollowActionFailureHnTask(final NetManager netManager,
                              final OnResponseListener lsn,
                              final hn req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // With a null listener, run does nothing at all.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
