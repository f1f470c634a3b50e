/*
 * Runnable that turns the response of a PostCommentRequest into a BaseResult and reports the
 * outcome to the listener. When a listener is set, each run ends in exactly one onComplete call.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.PostCommentRequest;
import com.pingan.protocol.api.response.BaseResultResponse;

import org.json.JSONException;

class NetManager$439 implements Runnable {

   final NetManager this$0;
   final PostCommentRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$439(NetManager manager, PostCommentRequest request, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      BaseResult result = null;
      // With no response, parsing is skipped and the listener still gets success, with a null
      // BaseResult.
      if(this.val$req.getResponse() != null) {
         try {
            result = BaseResult.deserialize(this.val$req.getResponse().getValue());
         } catch (org.json.JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // A parse failure is reported with code 4108, the exception message and no result.
               this.val$lsn.onComplete(false, null, 4108, e.getMessage());
            }

            e.printStackTrace();
            // Returning here keeps the success callback below from also firing.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, result, 0, null);
      }

   }
}
