/*
 * Reports a failed comment request: the listener gets success false, a null result, and the return
 * code and message read from the jh request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jh;

class CommentFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final jh request;

    CommentFailureRunnable(NetManager manager, OnResponseListener listener, jh request) {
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
