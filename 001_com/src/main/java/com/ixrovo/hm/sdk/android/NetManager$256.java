/*
 * Holds a service order item id, a reply biz code string and a listener, and on run() sends the
 * reply through doPostReplyInner on NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$256 implements Runnable {
    final long val$serviceOrderItemId;
    final String val$postReplyBizCode;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$256(NetManager this$0, long val$serviceOrderItemId, String val$postReplyBizCode, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$serviceOrderItemId = val$serviceOrderItemId;
        this.val$postReplyBizCode = val$postReplyBizCode;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // Any exception goes to handlerRequestException with the listener, followed by a
            // printed stack trace, so no Exception escapes run().
            this.this$0.doPostReplyInner(this.val$serviceOrderItemId, this.val$postReplyBizCode, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
