/*
 * Runnable that fetches hall doctors by tag by calling doGetHallDoctorsByTagInner with only the
 * listener. No query values are captured.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$435 implements Runnable {

   final NetManager this$0;
   final OnResponseListener val$lsn;


   NetManager$435(NetManager manager, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doGetHallDoctorsByTagInner(this.val$lsn);
      } catch (Exception e) {
         // Any Exception from the inner call goes to handlerRequestException with the listener,
         // and then its stack trace is printed.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
