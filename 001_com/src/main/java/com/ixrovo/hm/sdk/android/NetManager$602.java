/*
 * Passes a failed topic-list request to the listener as a null result with the request's return
 * code and message, and does nothing if there is no listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.TopicListRequest;

class NetManager$602
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final TopicListRequest val$req;

  NetManager$602(NetManager paramNetManager, OnResponseListener paramOnResponseListener, TopicListRequest paramTopicListRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramTopicListRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
