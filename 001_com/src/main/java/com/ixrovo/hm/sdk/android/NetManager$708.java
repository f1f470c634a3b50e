/*
 * Sends a failure callback for the stored request: false, a null result, and the request's return
 * code and message, with no call when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fi;

class NetManager$708
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$708(NetManager netmanager, OnResponseListener onresponselistener, fi request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final fi req;
}
