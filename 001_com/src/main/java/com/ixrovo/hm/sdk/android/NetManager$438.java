/*
 * Runnable that posts a comment for a service order item by passing the item id, the
 * PostCommentParam and the listener to doDMPostCommentInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$438 implements Runnable {

   final NetManager this$0;
   final long val$serviceOrderItemId;
   /**
    * Only the reference is kept, so the inner call sees the param object as it is when run
    * executes, including any changes made after construction.
    */
   final PostCommentParam val$postCommentParam;
   final OnResponseListener val$lsn;


   NetManager$438(NetManager manager, long serviceOrderItemId, PostCommentParam param, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$serviceOrderItemId = serviceOrderItemId;
      this.val$postCommentParam = param;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doDMPostCommentInner(this.val$serviceOrderItemId, this.val$postCommentParam, this.val$lsn);
      } catch (Exception e) {
         // Any Exception goes to handlerRequestException with the same listener before its stack
         // trace is printed.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
