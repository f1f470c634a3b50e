/*
 * Runnable that fetches a doctor's info with all statuses by passing the captured doctor id and
 * listener to the manager's inner method, which does the request work.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$426 implements Runnable {

   final NetManager this$0;
   final long val$doctorId;
   final OnResponseListener val$lsn;


   NetManager$426(NetManager manager, long doctorId, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$doctorId = doctorId;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doGetDoctorInfoWithAllStatusInner(this.val$doctorId, this.val$lsn);
      } catch (Exception e) {
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
