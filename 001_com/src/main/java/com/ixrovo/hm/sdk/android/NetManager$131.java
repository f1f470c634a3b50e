/*
 * Runs the post detail query by calling the enclosing NetManager's doGetPostsDetailV2Inner with
 * the captured post id and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPostsDetailListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$131 implements Runnable {
    final NetManager this$0;
    final long val$postsId;
    final OnGetPostsDetailListener val$listener;

    NetManager$131(NetManager netManager, long postsId, OnGetPostsDetailListener listener) {
        this.this$0 = netManager;
        this.val$postsId = postsId;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doGetPostsDetailV2Inner(this.val$postsId, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
