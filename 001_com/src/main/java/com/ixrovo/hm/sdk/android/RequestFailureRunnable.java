/*
 * Reports a failed request of type s: the listener gets success false, a null result, and the
 * request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.s;

class RequestFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final s request;

    RequestFailureRunnable(NetManager manager, OnResponseListener listener, s request) {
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
