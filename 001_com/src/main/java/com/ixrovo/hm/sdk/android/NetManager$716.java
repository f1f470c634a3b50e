/*
 * Turns the consulting-evaluation request's stored response into a ConsultingEvaluaResult and
 * reports it to the listener once. If deserialize throws JSONException, the listener gets a
 * failure with code 4108 and the parser's message; otherwise it gets success with the parsed
 * result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingEvaluaResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ConsultingEvaluaRequest;
import com.pingan.net.api.response.ConsultingEvaluaResponse;

import org.json.JSONException;

class NetManager$716
  implements Runnable
{
  final NetManager netManager;
  final ConsultingEvaluaRequest req;
  final OnResponseListener listener;

  NetManager$716(NetManager paramNetManager, ConsultingEvaluaRequest paramConsultingEvaluaRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramConsultingEvaluaRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    ConsultingEvaluaResult localConsultingEvaluaResult = null;
    // When there is no response, parsing is skipped, and the listener is still told of success,
    // with a null result.
    if (this.req.getResponse() != null)
    {
      try
      {
        ConsultingEvaluaResponse localConsultingEvaluaResponse = this.req.getResponse();
        localConsultingEvaluaResult = ConsultingEvaluaResult.deserialize(localConsultingEvaluaResponse.getData());
      }
      catch (org.json.JSONException localException)
      {
        // The return after this failure callback stops the success callback below from also firing
        // for the same request.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localConsultingEvaluaResult, 0, null);
  }
}
