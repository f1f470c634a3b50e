/*
 * Delivers a failure callback for the stored request: false, a null result, and the request's
 * return code and message; a null listener means no call is made.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.em;

class NetManager$702
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$702(NetManager netmanager, OnResponseListener onresponselistener, em request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final em req;
}
