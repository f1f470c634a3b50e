/*
 * Reports a failed batch-posts-by-forum request to an OnGetBatchPostsByForumIdListener, passing
 * false, a null result and the request's return code and message; with a null listener nothing
 * happens.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBatchPostsByForumIdListener;
import com.pingan.api.client.request.BatchPostsByForumIdRequest;

class NetManager$39
  implements Runnable
{
  final NetManager this$0;
  final OnGetBatchPostsByForumIdListener listener;
  final BatchPostsByForumIdRequest req;

  NetManager$39(NetManager manager, OnGetBatchPostsByForumIdListener listener, BatchPostsByForumIdRequest request)
  {
    this.this$0 = manager;
    this.listener = listener;
    this.req = request;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
