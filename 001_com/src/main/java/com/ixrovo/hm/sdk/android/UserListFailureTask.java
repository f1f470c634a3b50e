/*
 * Reports a failed user-list request: run calls onComplete with success false, a null result, and
 * the return code and message taken from the stored req object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hi;

class UserListFailureTask implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final hi req;

    UserListFailureTask(final NetManager netManager,
                        final OnResponseListener lsn,
                        final hi req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // When the listener is null, nothing is reported.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
