/*
 * Reports a failed forum doctor group info request to its OnGetForumDocGroupInfoListener with a
 * null result and the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetForumDocGroupInfoListener;
import com.pingan.client.api.request.ForumDocGroupInfoRequest;

class NetManager$42 implements Runnable {
    final NetManager this$0;
    final OnGetForumDocGroupInfoListener lsn;
    final ForumDocGroupInfoRequest req;

    NetManager$42(NetManager this$0, OnGetForumDocGroupInfoListener val$lsn, ForumDocGroupInfoRequest val$req) {
        this.this$0 = this$0;
        this.lsn = val$lsn;
        this.req = val$req;
    }

    public void run() {
        // No fixed code is used here; the request's own code is forwarded.
        if(this.lsn != null) {
            this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
        }

    }
}
