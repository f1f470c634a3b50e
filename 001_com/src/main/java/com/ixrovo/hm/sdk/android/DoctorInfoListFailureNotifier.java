/*
 * Reports a failed DoctorInfoListRequest by giving the listener false, no data, and the request's
 * return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DoctorInfoListRequest;

class DoctorInfoListFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final DoctorInfoListRequest request;

    DoctorInfoListFailureNotifier(NetManager netManager, OnResponseListener listener, DoctorInfoListRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // With a null listener nothing is sent; the request is queried only at this point, not at
        // construction.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
