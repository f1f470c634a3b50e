/*
 * Reports a failed main-page-module request to the listener. It passes a null result and the
 * request's own return code and message, and it does nothing if the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MainPageModuleRequest;

class NetManager$729
  implements Runnable
{
  final NetManager netManager;
  final OnResponseListener listener;
  final MainPageModuleRequest req;

  NetManager$729(NetManager paramNetManager, OnResponseListener paramOnResponseListener, MainPageModuleRequest paramMainPageModuleRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramMainPageModuleRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
