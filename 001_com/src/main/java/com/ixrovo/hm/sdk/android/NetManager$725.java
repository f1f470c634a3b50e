/*
 * Deserializes the booth response into an RCBooth, logs the number of its showcases at verbose
 * level, and reports the booth to the listener. A JSONException during parsing becomes a failure
 * callback with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.net.api.request.HomeBannerRequest;
import com.pingan.net.api.response.BoothResponse;

import org.json.JSONException;

class NetManager$725
  implements Runnable
{
  final NetManager netManager;
  final HomeBannerRequest req;
  final OnResponseListener listener;

  NetManager$725(NetManager paramNetManager, HomeBannerRequest paramHomeBannerRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramHomeBannerRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    RCBooth localRCBooth = null;
    // A null response skips both parsing and logging, and success is reported with a null RCBooth.
    if (this.req.getResponse() != null)
    {
      try
      {
        BoothResponse localBoothResponse = this.req.getResponse();
        localRCBooth = RCBooth.deserialize(localBoothResponse.getData());
        // This log line is reached only after deserialize has returned, and it reads showcases on
        // the result.
        Log.v("Value", "" + localRCBooth.showcases.size());
      }
      catch (org.json.JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localRCBooth, 0, null);
  }
}
