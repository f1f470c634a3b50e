/*
 * Reports a failed request to a response listener, passing the return code and message read from
 * the DotRunnable request with a null result; does nothing when no listener was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.DotRunnable;

class NetManager$306
    implements Runnable
{

    NetManager$306(NetManager netmanager1, OnResponseListener onresponselistener, DotRunnable dotrunnable)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = dotrunnable;
    }

    public void run()
    {
        // The code and message are read when run() executes, so they reflect the request's state
        // at that point.
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final DotRunnable req;
}
