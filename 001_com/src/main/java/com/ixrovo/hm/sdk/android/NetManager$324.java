/*
 * Reports a failed ItemVORequest to the listener with a null result and the request's return code
 * and message; skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.ItemVORequest;

class NetManager$324
    implements Runnable
{

    NetManager$324(NetManager netmanager1, OnResponseListener onresponselistener, ItemVORequest itemvorequest)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = itemvorequest;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final ItemVORequest req;
}
