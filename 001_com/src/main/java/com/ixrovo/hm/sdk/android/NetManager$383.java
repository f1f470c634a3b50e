/*
 * Reports a failed department-doctors request to the listener, passing false, a null result and
 * the request's own return code and message; with a null listener nothing happens.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.DepartmentDoctorsRequest;

class NetManager$383
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final DepartmentDoctorsRequest req;

  NetManager$383(NetManager manager, OnResponseListener listener, DepartmentDoctorsRequest request)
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
