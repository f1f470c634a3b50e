/*
 * Reports a failed ShareRequest to an optional listener: success false, a null result, and the
 * request's return code and message as read when run() executes. With a null listener nothing
 * happens.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ShareRequest;

class NetManager$98 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final ShareRequest val$uploadRequest;

    NetManager$98(NetManager netManager, OnResponseListener onResponseListener, ShareRequest shareRequest) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
        this.val$uploadRequest = shareRequest;
    }

    public void run() {
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(false, null, this.val$uploadRequest.getReturnCode(), this.val$uploadRequest.getReturnMessage());
        }
    }
}
