/*
 * Reports a completed task to an OnCompleteTaskListener as a success with code 0, passing the
 * result field of the request's response.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCompleteTaskListener;
import com.pingan.api.model.request.CompleteTaskRequest;
import com.pingan.api.model.response.CompleteTaskResponse;

class NetManager$60
  implements Runnable
{
  final NetManager this$0;
  final OnCompleteTaskListener val$lsn;
  final CompleteTaskRequest val$req;

  NetManager$60(NetManager paramNetManager, OnCompleteTaskListener paramOnCompleteTaskListener, CompleteTaskRequest paramCompleteTaskRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnCompleteTaskListener;
    this.val$req = paramCompleteTaskRequest;
  }

  public void run()
  {
    // The response is read without a null check, so this must only run when the request actually
    // holds one.
    if (this.val$lsn != null)
      this.val$lsn.onComplete(true, this.val$req.getResponse().result, 0, null);
  }
}
