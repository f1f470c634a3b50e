/*
 * Parses the consulting-record list request's response into a ConsultingRecordResult and delivers
 * it to the listener. A JSONException from deserialize becomes a single failure callback with code
 * 4108 and the exception message. Any other exception is not caught and leaves run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingRecordResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ConsultingRecordListRequest;
import com.pingan.net.api.response.ConsultingRecordListResponse;

import org.json.JSONException;

class NetManager$719
  implements Runnable
{
  final NetManager netManager;
  final ConsultingRecordListRequest req;
  final OnResponseListener listener;

  NetManager$719(NetManager paramNetManager, ConsultingRecordListRequest paramConsultingRecordListRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramConsultingRecordListRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    ConsultingRecordResult localConsultingRecordResult = null;
    // A null response does not count as failure: the code falls through and reports success with a
    // null ConsultingRecordResult.
    if (this.req.getResponse() != null)
    {
      try
      {
        ConsultingRecordListResponse localConsultingRecordListResponse = this.req.getResponse();
        localConsultingRecordResult = ConsultingRecordResult.deserialize(localConsultingRecordListResponse.getData());
      }
      catch (org.json.JSONException localException)
      {
        // The listener may be null; the stack trace is printed and the method returns either way,
        // so no success callback follows.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localConsultingRecordResult, 0, null);
  }
}
