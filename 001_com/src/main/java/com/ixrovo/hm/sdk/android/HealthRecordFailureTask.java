/*
 * Reports a failed health record request. When run, it calls the listener's onComplete with false,
 * a null payload, and the return code and message stored on the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.HealthRecordRequest;

class HealthRecordFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final HealthRecordRequest req;

    HealthRecordFailureTask(NetManager netManager, OnResponseListener listener, HealthRecordRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // With a null listener nobody waits for the outcome, so nothing is called.
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
