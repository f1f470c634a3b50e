/*
 * Reports a failed BaseRequest to an optional OnResponseListener as success false with a null
 * result. The return code and message are read from the request only when run() executes, and a
 * null listener makes it a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.BaseRequest;

class NetManager$85 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final BaseRequest val$uploadRequest;

    NetManager$85(NetManager netManager, OnResponseListener onResponseListener, BaseRequest baseRequest) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
        this.val$uploadRequest = baseRequest;
    }

    public void run() {
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(false, null, this.val$uploadRequest.getReturnCode(), this.val$uploadRequest.getReturnMessage());
        }
    }
}
