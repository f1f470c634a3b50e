/*
 * Runs a paged comment query for one post by calling the enclosing NetManager's
 * doGetBathCommentsInner with the captured post id, comment type, page number, page size, deadline
 * and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBathCommentsListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$146 implements Runnable {
    final NetManager this$0;
    final long val$postsId;
    final String val$commentType;
    final int val$pageNo;
    final int val$pageSize;
    /**
     * Passed on unchanged as the query's deadLine argument; this class does not read or check it.
     */
    final long val$deadLine;
    final OnGetBathCommentsListener val$listener;

    NetManager$146(NetManager netManager, long postsId, String commentType, int pageNo, int pageSize, long deadLine, OnGetBathCommentsListener listener) {
        this.this$0 = netManager;
        this.val$postsId = postsId;
        this.val$commentType = commentType;
        this.val$pageNo = pageNo;
        this.val$pageSize = pageSize;
        this.val$deadLine = deadLine;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doGetBathCommentsInner(this.val$postsId, this.val$commentType, this.val$pageNo, this.val$pageSize, this.val$deadLine, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
