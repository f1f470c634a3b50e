/*
 * Runnable that fetches a task's detail by passing the captured long id and listener to
 * doGetTaskDetailByIdInner, and it hands any Exception plus the listener to
 * handlerRequestException.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetTaskDetailByIdListener;

class NetManager$43 implements Runnable {

   final NetManager this$0;
   final long val$ids;
   final OnGetTaskDetailByIdListener val$lsn;


   NetManager$43(NetManager manager, long ids, OnGetTaskDetailByIdListener listener) {
      this.this$0 = manager;
      this.val$ids = ids;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doGetTaskDetailByIdInner(this.val$ids, this.val$lsn);
      } catch (Exception e) {
         this.this$0.handlerRequestException(e, this.val$lsn);
         // The trace is printed after the handler has run, so logging never delays the handler.
         e.printStackTrace();
      }

   }
}
