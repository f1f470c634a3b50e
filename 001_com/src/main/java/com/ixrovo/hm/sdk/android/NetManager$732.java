/*
 * Forwards a failed enterprise multi-booth request to the listener. The result is null, and the
 * return code and message are taken from the request. Nothing is called when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MultiBoothForEnterpriceRequest;

class NetManager$732
  implements Runnable
{
  final NetManager netManager;
  final OnResponseListener listener;
  final MultiBoothForEnterpriceRequest req;

  NetManager$732(NetManager paramNetManager, OnResponseListener paramOnResponseListener, MultiBoothForEnterpriceRequest paramMultiBoothForEnterpriceRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramMultiBoothForEnterpriceRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
