/*
 * Reports a failed request to the listener, if one is set, with no result and the request's own
 * return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hg;

class NetManager$551
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener lsn;
  final hg req;

  NetManager$551(NetManager manager, OnResponseListener listener, hg request)
  {
    this.manager = manager;
    this.lsn = listener;
    this.req = request;
  }

  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
