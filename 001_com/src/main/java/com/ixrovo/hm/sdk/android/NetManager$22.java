/*
 * Reports a failed user message list request to an OnGetUserMessageListLisener, passing no list
 * together with the return code and message read from req when run executes; with no listener it
 * does nothing.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetUserMessageListLisener;
import com.pingan.e.a.a.ft;

class NetManager$22
  implements Runnable
{
  final NetManager this$0;
  final OnGetUserMessageListLisener listener;
  final ft req;

  NetManager$22(NetManager paramNetManager, OnGetUserMessageListLisener paramOnGetUserMessageListLisener, ft paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnGetUserMessageListLisener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
