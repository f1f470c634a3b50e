/*
 * Reports a failed user-profile update to an OnPutUserProfileListener: run() passes false for both
 * boolean arguments along with the request's return code and message, and does nothing when the
 * listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener;
import com.pingan.e.a.a.fv;

class NetManager$25 implements Runnable {
    final OnPutUserProfileListener val$lsn;
    final fv val$req;
    final NetManager this$0;

    NetManager$25(NetManager this$0, OnPutUserProfileListener val$lsn, fv val$req) {
        this.this$0 = this$0;
        this.val$lsn = val$lsn;
        this.val$req = val$req;
    }

    public void run() {
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
