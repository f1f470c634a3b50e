/*
 * Turns the response held by req into an OperationInfo and reports it to an OnResponseListener,
 * picking success or failure from req's return code.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.as;
import com.pingan.e.a.b.bo;

import org.json.JSONException;

class NetManager$239
  implements Runnable
{
  final NetManager this$0;
  final as req;
  final OnResponseListener listener;

  NetManager$239(NetManager paramNetManager, as paramRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.req = paramRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    // Without a response, failure is reported with a null result and req's code and message.
    if (this.req.getResponse() != null)
    {
      OperationInfo localOperationInfo;
      try
      {
        localOperationInfo = OperationInfo.deserialize(this.req.getResponse().a());
      }
      catch (JSONException localException)
      {
        // A parse failure reports the fixed code 4097 with the exception message and returns, so
        // none of the later calls fire.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, localException.getMessage());
        localException.printStackTrace();
        return;
      }
      // Success needs return code 0. Any other code is reported as a failure that still carries
      // the parsed info; for example, code 5 gives onComplete(false, info, 5, message).
      if (this.req.getReturnCode() == 0)
      {
        if (this.listener != null)
          this.listener.onComplete(true, localOperationInfo, 0, null);
      }
      else if (this.listener != null)
        this.listener.onComplete(false, localOperationInfo, this.req.getReturnCode(), this.req.getReturnMessage());
    }
    else if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
