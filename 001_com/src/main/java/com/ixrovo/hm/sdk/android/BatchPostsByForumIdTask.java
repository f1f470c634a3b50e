/*
 * Holds a forum id, a page number, a page size and a posts listener, and on run() forwards them
 * unchanged to NetManager.doGetBatchPostsByForumIdInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBatchPostsByForumIdListener;

class BatchPostsByForumIdTask implements Runnable {
    final NetManager netManager;
    final long forumId;
    /**
     * Page number and page size are not checked here; any range the inner call expects is passed
     * straight through.
     */
    final int pageNo;
    final int pageSize;
    final OnGetBatchPostsByForumIdListener listener;

    BatchPostsByForumIdTask(NetManager netManager, long forumId, int pageNo,
                            int pageSize, OnGetBatchPostsByForumIdListener listener) {
        this.netManager = netManager;
        this.forumId = forumId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetBatchPostsByForumIdInner(forumId, pageNo, pageSize, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
