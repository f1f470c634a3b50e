/*
 * Handles a failed service-list request by falling back to mServiceCache. If a DMServiceList is
 * stored under its simple class name, the listener gets it as a success with code 0. Otherwise it
 * gets the request's return code and message as a failure, and the cache is read only when a
 * listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DMServiceList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.ServiceListRequest;

class NetManager$386
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final ServiceListRequest req;

  NetManager$386(NetManager manager, OnResponseListener listener, ServiceListRequest request)
  {
    this.this$0 = manager;
    this.listener = listener;
    this.req = request;
  }

  public void run()
  {
    if (this.listener != null)
    {
      DMServiceList localDMServiceList = this.this$0.mServiceCache.get(DMServiceList.class.getSimpleName(), DMServiceList.class);
      if (localDMServiceList != null)
        this.listener.onComplete(true, localDMServiceList, 0, null);
      else
        this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
    }
  }
}
