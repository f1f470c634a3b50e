/*
 * Reports a failed join batch task request. It uses OnJoinBatchTaskListener rather than
 * OnResponseListener. run passes false, null data, and the request's return code and message to
 * onComplete.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinBatchTaskListener;
import com.pingan.net.api.request.JoinBatchTaskRequest;

class JoinBatchFailureTask implements Runnable {
    final NetManager netManager;
    final OnJoinBatchTaskListener listener;
    final JoinBatchTaskRequest req;

    JoinBatchFailureTask(NetManager netManager, OnJoinBatchTaskListener listener, JoinBatchTaskRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // Nothing is called when the listener is null.
        if (listener != null) {
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
