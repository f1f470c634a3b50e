/*
 * Carries a doctor id, consult features and a listener into run(), which asks NetManager for the
 * consulting context through doGetConsultingContextInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$246 implements Runnable {
    final long val$doctorId;
    final ConsultFeatures val$consultFeatures;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$246(NetManager this$0, long val$doctorId, ConsultFeatures val$consultFeatures, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$doctorId = val$doctorId;
        this.val$consultFeatures = val$consultFeatures;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // Exceptions of any kind are caught here so none escapes the runnable;
            // handlerRequestException gets the exception and listener first, then the stack trace
            // is printed.
            this.this$0.doGetConsultingContextInner(this.val$doctorId, this.val$consultFeatures, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
