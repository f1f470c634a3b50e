/*
 * Reports a failed request to the listener. run passes false both as the success flag and as the
 * result, along with the request's return code and message, and does nothing without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ht;

class HtFailureRunnable implements Runnable {

    private final NetManager netManager;
    private final OnResponseListener listener;
    private final ht request;

    HtFailureRunnable(NetManager netManager, OnResponseListener listener, ht request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    public void run() {
        if (listener != null) {
            listener.onComplete(false, false, request.getReturnCode(), request.getReturnMessage());
        }
    }

}
