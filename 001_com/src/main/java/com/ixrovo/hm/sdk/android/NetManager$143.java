/*
 * Runs the add-comment request by calling the enclosing NetManager's doAddCommentInner with the
 * captured Comment and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.Comment;
import com.ixrovo.hm.sdk.android.listener.OnAddCommentListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$143 implements Runnable {
    final NetManager this$0;
    final Comment val$comment;
    final OnAddCommentListener val$listener;

    NetManager$143(NetManager netManager, Comment comment, OnAddCommentListener listener) {
        this.this$0 = netManager;
        this.val$comment = comment;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doAddCommentInner(this.val$comment, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
