/*
 * Reports a successful favour-or-not posts request. The listener receives field a of the request's
 * response as the result, with return code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnFavourOrNotPostsListener;
import com.pingan.e.a.a.h;
import com.pingan.e.a.b.ay;

class NetManager$150 implements Runnable {
    final NetManager this$0;
    final OnFavourOrNotPostsListener val$lsn;
    final h val$req;

    NetManager$150(NetManager netManager, OnFavourOrNotPostsListener onFavourOrNotPostsListener, h request) {
        this.this$0 = netManager;
        this.val$lsn = onFavourOrNotPostsListener;
        this.val$req = request;
    }

    public void run() {
        // No callback is made when the listener is null.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, this.val$req.getResponse().a, 0, null);
        }
    }
}
