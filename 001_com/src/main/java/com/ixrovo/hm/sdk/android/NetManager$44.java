/*
 * Runnable that turns the response of a TaskDetailByIdRequest into a TaskDetail and reports the
 * outcome to an OnGetTaskDetailByIdListener. When a listener is set, each run ends in exactly one
 * onComplete call.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.TaskDetail;
import com.ixrovo.hm.sdk.android.listener.OnGetTaskDetailByIdListener;
import com.pingan.protocol.api.request.TaskDetailByIdRequest;
import com.pingan.protocol.api.response.TaskDetailResponse;

import org.json.JSONException;

class NetManager$44 implements Runnable {

   final NetManager this$0;
   final TaskDetailByIdRequest val$req;
   final OnGetTaskDetailByIdListener val$lsn;


   NetManager$44(NetManager manager, TaskDetailByIdRequest request, OnGetTaskDetailByIdListener listener) {
      this.this$0 = manager;
      this.val$req = request;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      TaskDetail detail = null;
      // With no response, the listener gets success with a null TaskDetail.
      if(this.val$req.getResponse() != null) {
         try {
            // The response is cast to TaskDetailResponse before getValue, and the catch below
            // covers only JSONException.
            detail = TaskDetail.deserialize(((TaskDetailResponse)this.val$req.getResponse()).getValue());
         } catch (JSONException e) {
            // the response could not be parsed
            if(this.val$lsn != null) {
               // This runnable reports parse failures with code 4097, not the 4108 used by the
               // OnResponseListener runnables, together with the exception message.
               this.val$lsn.onComplete(false, null, 4097, e.getMessage());
            }

            e.printStackTrace();
            // The return stops the success callback below from following the failure.
            return;
         }
      }

      if(this.val$lsn != null) {
         this.val$lsn.onComplete(true, detail, 0, null);
      }

   }
}
