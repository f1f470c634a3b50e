/*
 * Tells the listener that a DoctorAppointmentBizOrderRequest failed, forwarding the request's
 * return code and return message with a null result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DoctorAppointmentBizOrderRequest;

class DoctorAppointmentBizOrderFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final DoctorAppointmentBizOrderRequest request;

    DoctorAppointmentBizOrderFailureNotifier(NetManager netManager, OnResponseListener listener, DoctorAppointmentBizOrderRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // Nothing happens when the listener is null; code and message reflect the request's state
        // when run() executes.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
