/*
 * Runs the accept-habits request for one post through the enclosing NetManager's
 * doAcceptPostsHabitsInner, passing the captured post id and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$137 implements Runnable {
    final NetManager this$0;
    final long val$postsId;
    final OnAcceptPostsHabitsListener val$listener;

    NetManager$137(NetManager netManager, long postsId, OnAcceptPostsHabitsListener listener) {
        this.this$0 = netManager;
        this.val$postsId = postsId;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doAcceptPostsHabitsInner(this.val$postsId, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
