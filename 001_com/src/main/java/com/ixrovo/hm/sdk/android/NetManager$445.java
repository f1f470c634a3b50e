/*
 * Runnable that turns the response of a GroupCategoriesRequest into an ActGroupCategoryList and
 * reports the outcome to the listener. When a listener is set, each run ends in exactly one
 * onComplete call, a failure or a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ActGroupCategoryList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GroupCategoriesRequest;
import com.pingan.protocol.api.response.ActGroupCategoryListResponse;

import org.json.JSONException;

class NetManager$445 implements Runnable {

   final NetManager this$0;
   final GroupCategoriesRequest val$req;
   final OnResponseListener val$lsn;


   NetManager$445(NetManager manager, GroupCategoriesRequest request, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      ActGroupCategoryList list = null;
      // An absent response is reported as success with a null list, not as an error.
      if(this.val$req.getResponse() != null) {
         try {
            list = ActGroupCategoryList.deserialize(this.val$req.getResponse().getValue());
         } catch (org.json.JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // A parse failure gives the listener false, no list, code 4108 and the JSON
               // exception's message.
               this.val$lsn.onComplete(false, null, 4108, e.getMessage());
            }

            e.printStackTrace();
            // Without this return, the success callback below would fire after the failure as
            // well.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, list, 0, null);
      }

   }
}
