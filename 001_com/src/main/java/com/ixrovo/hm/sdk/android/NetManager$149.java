/*
 * Runs the favour-or-not call for one post by forwarding the post id, the favour flag and the
 * listener to NetManager.doFavourOrNotPostsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnFavourOrNotPostsListener;

class NetManager$149 implements Runnable {
    final NetManager this$0;
    final boolean val$favor;
    final OnFavourOrNotPostsListener val$lsn;
    final long val$postsId;

    NetManager$149(NetManager netManager, long postsId, boolean favor, OnFavourOrNotPostsListener onFavourOrNotPostsListener) {
        this.this$0 = netManager;
        this.val$postsId = postsId;
        this.val$favor = favor;
        this.val$lsn = onFavourOrNotPostsListener;
    }

    public void run() {
        try {
            this.this$0.doFavourOrNotPostsInner(this.val$postsId, this.val$favor, this.val$lsn);
        } catch (Exception e) {
            // Failure handling differs from the other runnables: the failure callback is wrapped
            // in NetManager$149$1 and posted to the manager's handler, so the listener runs on
            // that handler's thread rather than here.
            this.this$0.mHandler.post(new NetManager$149$1(this, e));
            e.printStackTrace();
        }
    }
}
