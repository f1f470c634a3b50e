/*
 * Reports a failed post detail request to its listener with a null result, using the return code
 * and message stored on the request; a null listener means no callback.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPostsDetailListener;
import com.pingan.e.a.a.PostsDetailRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$133 implements Runnable {
    final NetManager this$0;
    final OnGetPostsDetailListener val$listener;
    final PostsDetailRequest val$req;

    NetManager$133(NetManager netManager, OnGetPostsDetailListener listener, PostsDetailRequest req) {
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
