/*
 * Runnable that reports a failed callback request to the listener as onComplete(false, null, code,
 * message), with code and message taken from the CallbackRequest.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.CallbackRequest;

class NetManager$425 implements Runnable {

   final NetManager this$0;
   final CallbackRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$425(NetManager manager, OnResponseListener listener, CallbackRequest request) {
      this.this$0 = manager;
      this.val$lsn = listener;
      this.val$req = request;
   }

   @Override
   public void run() {
      if(this.val$lsn != null) {
         // Code and message are read when run executes, not when the runnable is built, so they
         // reflect the request at that moment.
         this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
      }

   }
}
