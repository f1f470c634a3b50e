/*
 * Reports a failed task deletion with the request's return code and message; the data is Boolean
 * false rather than null, and nothing happens without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnDeleteTaskLisener;
import com.pingan.e.a.a.g;

class NetManager$64
  implements Runnable
{
  final NetManager this$0;
  final OnDeleteTaskLisener lsn;
  final g req;

  NetManager$64(NetManager manager, OnDeleteTaskLisener lisener, g request)
  {
    this.this$0 = manager;
    this.lsn = lisener;
    this.req = request;
  }

  @Override
  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(false, Boolean.valueOf(false), this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
