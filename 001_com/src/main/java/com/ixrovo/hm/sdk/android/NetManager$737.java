/*
 * Parses the welcome-tag response into an RCWelcomeTagInfo and delivers it to the listener as
 * success. A JSONException from deserialize becomes a failure with code 4108 and the exception's
 * message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.RCWelcomeTagInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.WelcomeTagRequest;
import com.pingan.net.api.response.WelcomeTagResponse;

import org.json.JSONException;

class NetManager$737
  implements Runnable
{
  final NetManager netManager;
  final WelcomeTagRequest req;
  final OnResponseListener listener;

  NetManager$737(NetManager paramNetManager, WelcomeTagRequest paramWelcomeTagRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramWelcomeTagRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    RCWelcomeTagInfo localRCWelcomeTagInfo = null;
    // A null response still leads to a success callback, with a null RCWelcomeTagInfo.
    if (this.req.getResponse() != null)
    {
      try
      {
        WelcomeTagResponse localWelcomeTagResponse = this.req.getResponse();
        localRCWelcomeTagInfo = RCWelcomeTagInfo.deserialize(localWelcomeTagResponse.getData());
      }
      catch (JSONException localException)
      {
        // Only JSONException is handled; any other exception leaves run without a callback.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localRCWelcomeTagInfo, 0, null);
  }
}
