/*
 * Reports a failed favour-or-not posts request. The listener gets false both as the success flag
 * and as the result, together with the return code and message read from the request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnFavourOrNotPostsListener;
import com.pingan.e.a.a.h;

class NetManager$151 implements Runnable {
    final NetManager this$0;
    final OnFavourOrNotPostsListener val$lsn;
    final h val$req;

    NetManager$151(NetManager netManager, OnFavourOrNotPostsListener onFavourOrNotPostsListener, h request) {
        this.this$0 = netManager;
        this.val$lsn = onFavourOrNotPostsListener;
        this.val$req = request;
    }

    public void run() {
        // A null listener means nothing is reported.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
