/*
 * Reports a failed batch task request to its listener with a null result, using the return code
 * and message the request object carries; nothing is sent when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;
import com.pingan.e.a.a.AcceptPostsHabitsTaskRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$142 implements Runnable {
    final NetManager this$0;
    final OnAcceptPostsHabitsListener val$listener;
    final AcceptPostsHabitsTaskRequest val$req;

    NetManager$142(NetManager netManager, OnAcceptPostsHabitsListener listener, AcceptPostsHabitsTaskRequest req) {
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
