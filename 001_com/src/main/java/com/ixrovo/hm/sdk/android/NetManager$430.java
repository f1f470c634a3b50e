/*
 * Runnable that turns the response of a PageDoctorsByTagIdRequest into a DoctorInfoList and
 * reports the outcome. When a listener is set, each run ends in exactly one onComplete call, and a
 * null listener makes run silent.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.PageDoctorsByTagIdRequest;
import com.pingan.protocol.api.response.MoreButtonClickListener;

import org.json.JSONException;

class NetManager$430 implements Runnable {

   final NetManager this$0;
   final PageDoctorsByTagIdRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$430(NetManager manager, PageDoctorsByTagIdRequest request, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      DoctorInfoList list = null;
      // An absent response is not an error here: the listener gets success with a null list.
      if(this.val$req.getResponse() != null) {
         try {
            list = DoctorInfoList.deserialize(this.val$req.getResponse().getValue());
         } catch (org.json.JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // On a parse failure the listener receives false, no list, code 4108 and the JSON
               // exception's message.
               this.val$lsn.onComplete(false, null, 4108, e.getMessage());
            }

            e.printStackTrace();
            // Without this return, the success callback below would also fire after the failure.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, list, 0, null);
      }

   }
}
