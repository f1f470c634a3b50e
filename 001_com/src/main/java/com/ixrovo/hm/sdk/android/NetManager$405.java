/*
 * Submits the collected user guide information through NetManager's doCollectUserInfoInner, using
 * the information and listener fixed at construction.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserGuideInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$405 implements Runnable {
    final NetManager this$0;
    final UserGuideInfo userGuideInfo;
    final OnResponseListener lsn;

    NetManager$405(NetManager this$0, UserGuideInfo val$userGuideInfo, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.userGuideInfo = val$userGuideInfo;
        this.lsn = val$lsn;
    }

    public void run() {
        try {
            this.this$0.doCollectUserInfoInner(this.userGuideInfo, this.lsn);
        } catch (Exception e) {
            // Any Exception from the inner call, checked or not, is routed to
            // handlerRequestException along with the listener and then printed.
            this.this$0.handlerRequestException(e, this.lsn);
            e.printStackTrace();
        }

    }
}
