/*
 * Reports a failed banner-infos-by-types request, giving the listener a null list plus the return
 * code and message carried by the request itself.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosByTypesListener;
import com.pingan.e.a.a.fg;

class NetManager$154 implements Runnable {
    final NetManager this$0;
    final OnGetBannerInfosByTypesListener val$lsn;
    final fg val$req;

    NetManager$154(NetManager netManager, OnGetBannerInfosByTypesListener onGetBannerInfosByTypesListener, fg request) {
        this.this$0 = netManager;
        this.val$lsn = onGetBannerInfosByTypesListener;
        this.val$req = request;
    }

    public void run() {
        // No callback is made if the listener is null.
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
