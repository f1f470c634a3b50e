/*
 * Reports a failed PostsListRequestA to an optional listener: success false, a null result, and
 * the request's return code and message as they stand when run() executes. A null listener makes
 * it a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.PostsListRequestA;

class NetManager$88 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final PostsListRequestA val$uploadRequest;

    NetManager$88(NetManager netManager, OnResponseListener onResponseListener, PostsListRequestA postsListRequestA) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
        this.val$uploadRequest = postsListRequestA;
    }

    public void run() {
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(false, null, this.val$uploadRequest.getReturnCode(), this.val$uploadRequest.getReturnMessage());
        }
    }
}
