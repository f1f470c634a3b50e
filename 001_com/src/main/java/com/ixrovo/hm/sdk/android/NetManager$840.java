/*
 * Reports a failed ActionRequest to an optional listener: success false, no result, and the code
 * and message read from the request when run() executes, not when this Runnable is built. A null
 * listener makes it a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ActionRequest;

class NetManager$840 implements Runnable {
    final NetManager this$0;
    final ActionRequest val$request;
    final OnResponseListener val$responseListener;

    NetManager$840(NetManager netManager, OnResponseListener onResponseListener, ActionRequest actionRequest) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
        this.val$request = actionRequest;
    }

    public void run() {
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(false, null, this.val$request.getReturnCode(), this.val$request.getReturnMessage());
        }
    }
}
