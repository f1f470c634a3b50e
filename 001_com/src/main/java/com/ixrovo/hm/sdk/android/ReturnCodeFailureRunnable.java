/*
 * Reports a failed request to the listener. run passes false, a null result, and the return code
 * and message read from the stored request, and does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ia;

class ReturnCodeFailureRunnable implements Runnable  {

    private final NetManager netManager;
    private final OnResponseListener listener;
    private final ia request;

    ReturnCodeFailureRunnable(NetManager netManager, OnResponseListener listener, ia request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    public void run() {
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
