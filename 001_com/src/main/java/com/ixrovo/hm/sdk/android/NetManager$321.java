/*
 * Reports a failed ItemVOListRequest to the listener, giving a null result with the return code
 * and message read from the request; does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.ItemVOListRequest;

class NetManager$321
    implements Runnable
{

    NetManager$321(NetManager netmanager1, OnResponseListener onresponselistener, ItemVOListRequest itemvolistrequest)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = itemvolistrequest;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final ItemVOListRequest req;
}
