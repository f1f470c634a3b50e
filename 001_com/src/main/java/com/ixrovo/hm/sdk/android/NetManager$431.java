/*
 * Runnable that reports a failed paged doctors-by-tag request to the listener as onComplete(false,
 * null, code, message).
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.PageDoctorsByTagIdRequest;

class NetManager$431 implements Runnable {

   final NetManager this$0;
   final OnResponseListener val$lsn;
   final PageDoctorsByTagIdRequest val$req;


   NetManager$431(NetManager manager, OnResponseListener listener, PageDoctorsByTagIdRequest request) {
      this.this$0 = manager;
      this.val$lsn = listener;
      this.val$req = request;
   }

   @Override
   public void run() {
      if(this.val$lsn != null) {
         // Code and message come from the request at the time run executes, not when the runnable
         // was created.
         this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
      }

   }
}
