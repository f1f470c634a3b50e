/*
 * Passes a failed topic-info request to the listener as a null result with the request's return
 * code and message, and does nothing without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.TopicInfoRequest;

class NetManager$608
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final TopicInfoRequest val$req;

  NetManager$608(NetManager paramNetManager, OnResponseListener paramOnResponseListener, TopicInfoRequest paramTopicInfoRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramTopicInfoRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
