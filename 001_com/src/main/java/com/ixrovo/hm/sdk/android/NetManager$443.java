/*
 * Runnable that reports a failed UpdateConsultPhoneRequest to the listener as onComplete(false,
 * null, code, message).
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.UpdateConsultPhoneRequest;

class NetManager$443 implements Runnable {

   final NetManager this$0;
   final OnResponseListener val$lsn;
   final UpdateConsultPhoneRequest val$req;


   NetManager$443(NetManager manager, OnResponseListener listener, UpdateConsultPhoneRequest request) {
      this.this$0 = manager;
      this.val$lsn = listener;
      this.val$req = request;
   }

   @Override
   public void run() {
      if(this.val$lsn != null) {
         // Code and message are read at run time, so they reflect the request's state when run
         // executes.
         this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
      }

   }
}
