/*
 * Reports a failed request to the listener: run() passes false, a null result, and the return code
 * and message read from the stored request, and does nothing if the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ej;

class NetManager$693
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$693(NetManager netmanager, OnResponseListener onresponselistener, ej request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final ej req;
}
