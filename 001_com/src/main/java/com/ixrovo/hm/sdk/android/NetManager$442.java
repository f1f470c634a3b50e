/*
 * Runnable that turns the response of an UpdateConsultPhoneRequest into a ConsultResultInfo and
 * reports it to the listener. When a listener is set, each run ends in exactly one onComplete
 * call, a failure or a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultResultInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.UpdateConsultPhoneRequest;
import com.pingan.protocol.api.response.ConsultResultInfoResponse;

import org.json.JSONException;

class NetManager$442 implements Runnable {

   final NetManager this$0;
   final UpdateConsultPhoneRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$442(NetManager manager, UpdateConsultPhoneRequest request, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      ConsultResultInfo info = null;
      // When there is no response, parsing is skipped and success is reported with a null
      // ConsultResultInfo.
      if(this.val$req.getResponse() != null) {
         try {
            info = ConsultResultInfo.deserialize(this.val$req.getResponse().getValue());
         } catch (org.json.JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // A JSON parse failure is reported with code 4108 and the parser's message, with no
               // result.
               this.val$lsn.onComplete(false, null, 4108, e.getMessage());
            }

            e.printStackTrace();
            // This return keeps the success callback below from running after the failure has been
            // reported.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, info, 0, null);
      }

   }
}
