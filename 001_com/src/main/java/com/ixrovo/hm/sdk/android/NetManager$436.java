/*
 * Runnable that turns the response of a HallDoctorsByTagRequest into a TagDoctorsListArrayResp and
 * reports it to the listener. When a listener is set, each run ends in exactly one onComplete
 * call, a failure or a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.TagDoctorsListArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.HallDoctorsByTagRequest;
import com.pingan.protocol.api.response.TagDoctorsListArrayResponse;

import org.json.JSONException;

class NetManager$436 implements Runnable {

   final NetManager this$0;
   final HallDoctorsByTagRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$436(NetManager manager, HallDoctorsByTagRequest request, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      TagDoctorsListArrayResp resp = null;
      // When the request holds no response, parsing is skipped and the listener gets success with
      // a null result.
      if(this.val$req.getResponse() != null) {
         try {
            resp = TagDoctorsListArrayResp.deserialize(this.val$req.getResponse().getValue());
         } catch (org.json.JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // A JSON parse failure is reported with code 4108 and the parser's message, with no
               // partial result.
               this.val$lsn.onComplete(false, null, 4108, e.getMessage());
            }

            e.printStackTrace();
            // The return keeps the success callback below from running after the failure has been
            // reported.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, resp, 0, null);
      }

   }
}
