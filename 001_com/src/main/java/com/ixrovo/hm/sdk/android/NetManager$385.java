/*
 * Delivers a service-list response to an OnResponseListener and keeps the manager's mServiceCache
 * in step with it. A parsed DMServiceList is stored under the key "DMServiceList", the class's
 * simple name. When parsing fails, the list stored last is served in place of an error.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DMServiceList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.ServiceListRequest;
import com.pingan.api.client.response.ServiceListResponse;

import org.json.JSONException;

class NetManager$385
  implements Runnable
{
  final NetManager this$0;
  final ServiceListRequest req;
  final OnResponseListener listener;

  NetManager$385(NetManager manager, ServiceListRequest request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    DMServiceList localDMServiceList1;
    // With no response, the listener still gets success but with a null list, and the cache is
    // left untouched.
    if (this.req.getResponse() != null)
    {
      localDMServiceList1 = null;
      try
      {
        DMServiceList localDMServiceList2 = DMServiceList.deserialize(this.req.getResponse().getData());
        localDMServiceList1 = localDMServiceList2;
        // The cache is written only after deserialize succeeds, so a payload that cannot be parsed
        // never replaces a list already cached.
        this.this$0.mServiceCache.put(DMServiceList.class.getSimpleName(), localDMServiceList2);
      }
      catch (JSONException localException)
      {
        if (this.listener != null)
        {
          // Fall back to the cached list when the response cannot be parsed
          localDMServiceList1 = this.this$0.mServiceCache.get(DMServiceList.class.getSimpleName(), DMServiceList.class);
          // The listener sees failure code 4097 with the parse error text only when nothing is
          // cached under that key.
          if (localDMServiceList1 != null)
            this.listener.onComplete(true, localDMServiceList1, 0, null);
          else
            this.listener.onComplete(false, null, 4097, localException.getMessage());
        }
        localException.printStackTrace();
        return;
      }
    }
    else
      localDMServiceList1 = null;
    if (this.listener != null)
      this.listener.onComplete(true, localDMServiceList1, 0, null);
  }
}
