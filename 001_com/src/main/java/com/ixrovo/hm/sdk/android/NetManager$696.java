/*
 * Sends a failure callback for a request: false, a null result, and the request's own return code
 * and message, guarded so that a null listener is skipped.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ek;

class NetManager$696
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$696(NetManager netmanager, OnResponseListener onresponselistener, ek request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final ek req;
}
