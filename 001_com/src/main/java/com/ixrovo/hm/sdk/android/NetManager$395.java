/*
 * Reports a failed hospital-list request to the listener with the request's own return code and
 * message, and does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.HospitalListRequest;

class NetManager$395
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final HospitalListRequest req;

  NetManager$395(NetManager manager, OnResponseListener listener, HospitalListRequest request)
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
