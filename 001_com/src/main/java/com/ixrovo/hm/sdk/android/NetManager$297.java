/*
 * Reports a failed step-algorithm-parameter request. The listener gets a null result with the
 * return code and message that the request holds, read when the task runs rather than when it is
 * built.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetStepAlgorithmParamListener;
import com.pingan.net.api.request.HttpErrorRetryListener;

class NetManager$297
implements Runnable {
    final NetManager netManager;
    final OnGetStepAlgorithmParamListener val$listener;
    final HttpErrorRetryListener val$req;

    NetManager$297(NetManager netManager, OnGetStepAlgorithmParamListener onGetStepAlgorithmParamListener, HttpErrorRetryListener httpErrorRetryListener) {
        this.netManager = netManager;
        this.val$listener = onGetStepAlgorithmParamListener;
        this.val$req = httpErrorRetryListener;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
