/*
 * Reports a failed multi-booth request to the listener, with a null result and the request's
 * return code and return message. It does nothing if the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MultiBoothsRequest;

class NetManager$735
  implements Runnable
{
  final NetManager netManager;
  final OnResponseListener listener;
  final MultiBoothsRequest req;

  NetManager$735(NetManager paramNetManager, OnResponseListener paramOnResponseListener, MultiBoothsRequest paramMultiBoothsRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramMultiBoothsRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
