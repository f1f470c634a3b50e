/*
 * Reports a failed anchor-ranking request: the listener gets success false, a null result, and the
 * return code and message read from the jk request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jk;

class AnchorRankingFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final jk request;

    AnchorRankingFailureRunnable(NetManager manager, OnResponseListener listener, jk request) {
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
