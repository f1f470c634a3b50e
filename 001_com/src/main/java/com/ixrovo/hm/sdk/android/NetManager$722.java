/*
 * Turns the system-config request's response into a SystemConfigInfoArrayResp and completes the
 * listener once. A JSONException from deserialize yields a failure with code 4108 and the
 * exception's message; otherwise the result is reported as success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SystemConfigInfoArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.SystemConfigRequest;
import com.pingan.net.api.response.SystemConfigResponse;

import org.json.JSONException;

class NetManager$722
  implements Runnable
{
  final NetManager netManager;
  final SystemConfigRequest req;
  final OnResponseListener listener;

  NetManager$722(NetManager paramNetManager, SystemConfigRequest paramSystemConfigRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramSystemConfigRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    SystemConfigInfoArrayResp localSystemConfigInfoArrayResp = null;
    // If getResponse returns null, deserialize is never called, and success is reported with a
    // null SystemConfigInfoArrayResp.
    if (this.req.getResponse() != null)
    {
      try
      {
        SystemConfigResponse localSystemConfigResponse = this.req.getResponse();
        localSystemConfigInfoArrayResp = SystemConfigInfoArrayResp.deserialize(localSystemConfigResponse.getData());
      }
      catch (JSONException localException)
      {
        // Only JSONException is caught here; other exceptions from getData or deserialize
        // propagate out of run.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localSystemConfigInfoArrayResp, 0, null);
  }
}
