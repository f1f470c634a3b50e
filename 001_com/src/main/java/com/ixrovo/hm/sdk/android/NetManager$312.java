/*
 * Reports a failed DotHandler request to the listener with a null result and the request's own
 * return code and message; nothing happens when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.DotHandler;

class NetManager$312
    implements Runnable
{

    NetManager$312(NetManager netmanager1, OnResponseListener onresponselistener, DotHandler dothandler)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = dothandler;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final DotHandler req;
}
