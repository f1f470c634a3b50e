/*
 * Runnable that turns the response of a DoctorInfoWithAllStatusRequest into a DoctorInfo and
 * reports the outcome to the listener. When a listener is set, each run makes exactly one
 * onComplete call: a failure if parsing throws, otherwise a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.DoctorInfoWithAllStatusRequest;
import com.pingan.protocol.api.response.DoctorInfoResponse;

import org.json.JSONException;

class NetManager$427 implements Runnable {

   final NetManager this$0;
   final DoctorInfoWithAllStatusRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$427(NetManager manager, DoctorInfoWithAllStatusRequest request, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      DoctorInfo info = null;
      // With no response, parsing is skipped and the listener still gets success, with a null
      // DoctorInfo.
      if(this.val$req.getResponse() != null) {
         try {
            info = DoctorInfo.deserialize(this.val$req.getResponse().getValue());
         } catch (org.json.JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // A parse failure is reported with code 4108, the parser's message and no result.
               this.val$lsn.onComplete(false, null, 4108, e.getMessage());
            }

            e.printStackTrace();
            // Returning here keeps the success call below from following the failure call.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, info, 0, null);
      }

   }
}
