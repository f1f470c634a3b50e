/*
 * Reports a failed famous-doctor detail request to the listener with the request's own return code
 * and message. It does nothing when no listener was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.FamousDoctorDetailRequest;

class NetManager$389
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final FamousDoctorDetailRequest req;

  NetManager$389(NetManager manager, OnResponseListener listener, FamousDoctorDetailRequest request)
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
