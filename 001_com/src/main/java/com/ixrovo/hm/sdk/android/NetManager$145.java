/*
 * Reports a failed add-comment request to its listener with a null result and the return code and
 * message held by the request object; a null listener means no callback.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAddCommentListener;
import com.pingan.e.a.a.AddCommentRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$145 implements Runnable {
    final NetManager this$0;
    final OnAddCommentListener val$listener;
    final AddCommentRequest val$req;

    NetManager$145(NetManager netManager, OnAddCommentListener listener, AddCommentRequest req) {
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
