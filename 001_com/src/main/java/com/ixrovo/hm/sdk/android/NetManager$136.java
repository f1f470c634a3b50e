/*
 * Reports a failed join-post request to its listener with a null result and the return code and
 * message held by the request object; nothing is sent when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinPostsListener;
import com.pingan.e.a.a.JoinPostsRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$136 implements Runnable {
    final NetManager this$0;
    final OnJoinPostsListener val$listener;
    final JoinPostsRequest val$req;

    NetManager$136(NetManager netManager, OnJoinPostsListener listener, JoinPostsRequest req) {
        this.this$0 = netManager;
        this.val$listener = listener;
        this.val$req = req;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }

    }
}
