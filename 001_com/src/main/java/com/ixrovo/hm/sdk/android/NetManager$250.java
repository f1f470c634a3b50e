/*
 * Holds the service order item id, item id, doctor id and listener for an agree-transfer-treatment
 * call, which run() makes through doAgreeTransferTreatmentInner on NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$250 implements Runnable {
    final long val$serviceOrderItemId;
    final long val$itemId;
    final long val$doctorId;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$250(NetManager this$0, long val$serviceOrderItemId, long val$itemId, long val$doctorId, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$serviceOrderItemId = val$serviceOrderItemId;
        this.val$itemId = val$itemId;
        this.val$doctorId = val$doctorId;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // The three ids go to the inner call in the order they were given; any exception is
            // handed to handlerRequestException with the listener and then printed.
            this.this$0.doAgreeTransferTreatmentInner(this.val$serviceOrderItemId, this.val$itemId, this.val$doctorId, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
