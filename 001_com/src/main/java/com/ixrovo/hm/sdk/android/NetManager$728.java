/*
 * Parses the main-page-module response into an RCMainPageInfoList and reports it to the listener.
 * A JSONException from deserialize is turned into one failure callback with code 4108 and the
 * exception message, and then the method returns early.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MainPageModuleRequest;
import com.pingan.net.api.response.MainPageInfoListResponse;

import org.json.JSONException;

class NetManager$728
  implements Runnable
{
  final NetManager netManager;
  final MainPageModuleRequest req;
  final OnResponseListener listener;

  NetManager$728(NetManager paramNetManager, MainPageModuleRequest paramMainPageModuleRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramMainPageModuleRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    RCMainPageInfoList localRCMainPageInfoList = null;
    // With a null response there is nothing to parse, yet the listener still sees success, with a
    // null list.
    if (this.req.getResponse() != null)
    {
      try
      {
        MainPageInfoListResponse localMainPageInfoListResponse = this.req.getResponse();
        localRCMainPageInfoList = RCMainPageInfoList.deserialize(localMainPageInfoListResponse.getData());
      }
      catch (org.json.JSONException localException)
      {
        // Printing the stack trace and returning happen even when the listener is null, so success
        // is never reported after a parse failure.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localRCMainPageInfoList, 0, null);
  }
}
