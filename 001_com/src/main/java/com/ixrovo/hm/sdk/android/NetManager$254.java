/*
 * Captures a service order item id, comment parameters and a listener, and on run() posts the
 * comment through doPostCommentInner on NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$254 implements Runnable {
    final long val$serviceOrderItemId;
    final PostCommentParam val$postCommentParam;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$254(NetManager this$0, long val$serviceOrderItemId, PostCommentParam val$postCommentParam, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$serviceOrderItemId = val$serviceOrderItemId;
        this.val$postCommentParam = val$postCommentParam;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // Exceptions are caught rather than propagated; handlerRequestException receives the
            // exception and listener, then the stack trace is printed.
            this.this$0.doPostCommentInner(this.val$serviceOrderItemId, this.val$postCommentParam, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
