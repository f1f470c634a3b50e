/*
 * Reports a failed FillCodeRequest to the listener, giving a null result plus the return code and
 * message stored on the request; skipped when no listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.FillCodeRequest;

class NetManager$318
    implements Runnable
{

    NetManager$318(NetManager netmanager1, OnResponseListener onresponselistener, FillCodeRequest fillcoderequest)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = fillcoderequest;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final FillCodeRequest req;
}
