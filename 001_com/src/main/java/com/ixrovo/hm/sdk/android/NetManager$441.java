/*
 * Runnable that updates the phone number on a consult order by passing the order id, the phone
 * number string and the listener to doUpdateConsultPhoneInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$441 implements Runnable {

   final NetManager this$0;
   final long val$consultOrderId;
   final String val$phoneNo;
   final OnResponseListener val$lsn;


   NetManager$441(NetManager manager, long consultOrderId, String phoneNo, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$consultOrderId = consultOrderId;
      this.val$phoneNo = phoneNo;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doUpdateConsultPhoneInner(this.val$consultOrderId, this.val$phoneNo, this.val$lsn);
      } catch (Exception e) {
         // Any Exception from the inner call goes to handlerRequestException with the listener so
         // the caller is still notified, and then the trace is printed.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
