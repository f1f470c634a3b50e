/*
 * Calls NetManager.doShareSuccessCallBackInner with the captured ShareInfo and listener, so the
 * inner method does the work and the reporting.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ShareInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$96 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$onResponseListener;
    final ShareInfo val$shareInfo;

    NetManager$96(NetManager netManager, ShareInfo shareInfo, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$shareInfo = shareInfo;
        this.val$onResponseListener = onResponseListener;
    }

    public void run() {
        try {
            this.this$0.doShareSuccessCallBackInner(this.val$shareInfo, this.val$onResponseListener);
        } catch (Exception e) {
            // Any Exception, including one from a bad ShareInfo, goes to handlerRequestException
            // with the same listener instead of escaping run().
            this.this$0.handlerRequestException(e, this.val$onResponseListener);
            e.printStackTrace();
        }
    }
}
