/*
 * Reports a failed ActivityStatusRequest to an optional listener: success false, a null result,
 * and the request's return code and message as they stand when run() executes. A null listener
 * turns the run into a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ActivityStatusRequest;

class NetManager$93 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final ActivityStatusRequest val$uploadRequest;

    NetManager$93(NetManager netManager, OnResponseListener onResponseListener, ActivityStatusRequest activityStatusRequest) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
        this.val$uploadRequest = activityStatusRequest;
    }

    public void run() {
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(false, null, this.val$uploadRequest.getReturnCode(), this.val$uploadRequest.getReturnMessage());
        }
    }
}
