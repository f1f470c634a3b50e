/*
 * Reports a failed subject-detail request: run calls onComplete with success false, a null result,
 * and the return code and message read from the stored req object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gu;

class SubjectDetailFailureGuTask implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;
    final gu req;

    SubjectDetailFailureGuTask(final NetManager netManager,
                               final OnResponseListener lsn,
                               final gu req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // With a null listener, the failure is not reported anywhere.
        if (lsn != null) {
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
