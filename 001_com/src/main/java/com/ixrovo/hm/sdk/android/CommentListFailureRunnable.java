/*
 * Reports a failed comment-list request: the listener gets success false, a null result, and the
 * return code and message read from the ju request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ju;

class CommentListFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final ju request;

    CommentListFailureRunnable(NetManager manager, OnResponseListener listener, ju request) {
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
