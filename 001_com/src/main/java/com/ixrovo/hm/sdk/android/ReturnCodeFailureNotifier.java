/*
 * Reports a failed ReturnCodeRequest by passing false, no data, and the request's return code and
 * message to the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ReturnCodeRequest;

class ReturnCodeFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final ReturnCodeRequest request;

    ReturnCodeFailureNotifier(NetManager netManager, OnResponseListener listener, ReturnCodeRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // Does nothing for a null listener; both values are taken from the request at run time.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
