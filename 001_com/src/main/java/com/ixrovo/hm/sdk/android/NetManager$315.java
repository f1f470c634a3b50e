/*
 * Reports a failed FlagRequest to the listener, passing Boolean false as the result instead of
 * null, together with the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.FlagRequest;

class NetManager$315
    implements Runnable
{

    NetManager$315(NetManager netmanager1, OnResponseListener onresponselistener, FlagRequest flagrequest)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = flagrequest;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final FlagRequest req;
}
