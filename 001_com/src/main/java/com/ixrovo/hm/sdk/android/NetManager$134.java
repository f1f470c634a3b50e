/*
 * Runs the join-post request through the enclosing NetManager's doJoinPostsInner with the captured
 * post id and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinPostsListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$134 implements Runnable {
    final NetManager this$0;
    final long val$postsId;
    final OnJoinPostsListener val$listener;

    NetManager$134(NetManager netManager, long postsId, OnJoinPostsListener listener) {
        this.this$0 = netManager;
        this.val$postsId = postsId;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doJoinPostsInner(this.val$postsId, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
