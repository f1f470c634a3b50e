/*
 * Forwards a failed consulting-record list request to the listener as an unsuccessful completion,
 * using the request's return code and message. The result argument is always null, and the call is
 * skipped if no listener was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ConsultingRecordListRequest;

class NetManager$720
  implements Runnable
{
  final NetManager netManager;
  final OnResponseListener listener;
  final ConsultingRecordListRequest req;

  NetManager$720(NetManager paramNetManager, OnResponseListener paramOnResponseListener, ConsultingRecordListRequest paramConsultingRecordListRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramConsultingRecordListRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
