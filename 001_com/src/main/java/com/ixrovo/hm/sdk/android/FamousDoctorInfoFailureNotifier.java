/*
 * Hands the listener an unsuccessful completion for a FamousDoctorInfoRequest, with no data and
 * the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.FamousDoctorInfoRequest;

class FamousDoctorInfoFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final FamousDoctorInfoRequest request;

    FamousDoctorInfoFailureNotifier(NetManager netManager, OnResponseListener listener, FamousDoctorInfoRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // Skipped when the listener is null; the values come from the request as it stands when
        // run() executes.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
