/*
 * Reports a failed present-giver-list request: the listener gets success false, a null result, and
 * the return code and message read from the jw request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jw;

class PresentGiverListFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final jw request;

    PresentGiverListFailureRunnable(NetManager manager, OnResponseListener listener, jw request) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // With a null listener, run does nothing.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
