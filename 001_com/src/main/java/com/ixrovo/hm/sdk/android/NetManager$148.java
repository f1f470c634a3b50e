/*
 * Reports a failed bath-comments request to its listener with no comment list, passing on the
 * return code and message that the request itself carries.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBathCommentsListener;
import com.pingan.e.a.a.p;

class NetManager$148 implements Runnable {
    final NetManager this$0;
    final OnGetBathCommentsListener val$lsn;
    final p val$req;

    NetManager$148(NetManager netManager, OnGetBathCommentsListener onGetBathCommentsListener, p request) {
        this.this$0 = netManager;
        this.val$lsn = onGetBathCommentsListener;
        this.val$req = request;
    }

    public void run() {
        // With a null listener the failure is dropped without any callback.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
