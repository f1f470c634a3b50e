/*
 * Reports a failed view-number request: the listener gets success false, a null result, and the
 * return code and message read from the jp request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jp;

class ViewNumFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final jp request;

    ViewNumFailureRunnable(NetManager manager, OnResponseListener listener, jp request) {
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
