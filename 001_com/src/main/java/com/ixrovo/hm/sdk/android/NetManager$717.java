/*
 * Reports a failed consulting-evaluation request to the listener. It passes on the request's own
 * return code and return message with a null result, and reads no response body. It does nothing
 * when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ConsultingEvaluaRequest;

class NetManager$717
  implements Runnable
{
  final NetManager netManager;
  final OnResponseListener listener;
  final ConsultingEvaluaRequest req;

  NetManager$717(NetManager paramNetManager, OnResponseListener paramOnResponseListener, ConsultingEvaluaRequest paramConsultingEvaluaRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramConsultingEvaluaRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
