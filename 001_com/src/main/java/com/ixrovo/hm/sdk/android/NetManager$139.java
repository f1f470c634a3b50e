/*
 * Reports a failed accept-habits request to its listener with a null result, passing on the return
 * code and message stored on the request object; a null listener means no callback.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;
import com.pingan.e.a.a.AcceptPostsHabitsRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$139 implements Runnable {
    final NetManager this$0;
    final OnAcceptPostsHabitsListener val$listener;
    final AcceptPostsHabitsRequest val$req;

    NetManager$139(NetManager netManager, OnAcceptPostsHabitsListener listener, AcceptPostsHabitsRequest req) {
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
