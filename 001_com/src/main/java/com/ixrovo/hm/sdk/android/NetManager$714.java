/*
 * Reports a failure for the stored request: the listener receives false as both the success flag
 * and the result, with the request's return code and message; skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fd;

class NetManager$714
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$714(NetManager netmanager, OnResponseListener onresponselistener, fd request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final fd req;
}
