/*
 * Reports a failed ConnectivityReceiver request to the listener, giving a null result with the
 * return code and message taken from the request; skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.ConnectivityReceiver;

class NetManager$309
    implements Runnable
{

    NetManager$309(NetManager netmanager1, OnResponseListener onresponselistener, ConnectivityReceiver connectivityreceiver)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = connectivityreceiver;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final ConnectivityReceiver req;
}
