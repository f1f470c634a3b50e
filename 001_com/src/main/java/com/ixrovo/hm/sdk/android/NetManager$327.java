/*
 * Reports a failed AddressListRequest to the listener, passing a null result along with the return
 * code and message the request holds; nothing is sent without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.AddressListRequest;

class NetManager$327
    implements Runnable
{

    NetManager$327(NetManager netmanager1, OnResponseListener onresponselistener, AddressListRequest addresslistrequest)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = addresslistrequest;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final AddressListRequest req;
}
