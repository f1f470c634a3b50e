/*
 * Reports a failed medicine search request. When run, the listener receives false, no data, and
 * the return code and message stored on the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MedicineSearchRequest;

class MedicineFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final MedicineSearchRequest req;

    MedicineFailureTask(NetManager netManager, OnResponseListener listener, MedicineSearchRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // The null check lets callers omit a listener.
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
