/*
 * Passes a failed DoctorInfoRequest's return code and message to the listener as an unsuccessful
 * completion with no data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DoctorInfoRequest;

class DoctorInfoFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final DoctorInfoRequest request;

    DoctorInfoFailureNotifier(NetManager netManager, OnResponseListener listener, DoctorInfoRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // A null listener skips the call; both values are read from the request only when run()
        // executes.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
