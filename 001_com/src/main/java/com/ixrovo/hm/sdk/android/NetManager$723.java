/*
 * Reports a failed system-config request to the listener, with a null result and the request's
 * return code and return message. When the listener is null, the task does nothing.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.SystemConfigRequest;

class NetManager$723
  implements Runnable
{
  final NetManager netManager;
  final OnResponseListener listener;
  final SystemConfigRequest req;

  NetManager$723(NetManager paramNetManager, OnResponseListener paramOnResponseListener, SystemConfigRequest paramSystemConfigRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramSystemConfigRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
