/*
 * Runnable that fetches doctor info by tag id for one page by passing tagId, pageIndex, pageSize
 * and the listener to doGetDoctorInfoByTagIdInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$432 implements Runnable {

   final NetManager this$0;
   final long val$tagId;
   final int val$pageIndex;
   final int val$pageSize;
   final OnResponseListener val$lsn;


   NetManager$432(NetManager manager, long tagId, int pageIndex, int pageSize, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$tagId = tagId;
      this.val$pageIndex = pageIndex;
      this.val$pageSize = pageSize;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doGetDoctorInfoByTagIdInner(this.val$tagId, this.val$pageIndex, this.val$pageSize, this.val$lsn);
      } catch (Exception e) {
         // Any Exception from the inner call goes to handlerRequestException with the same
         // listener, so the caller still hears of the failure, and then the trace is printed.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
