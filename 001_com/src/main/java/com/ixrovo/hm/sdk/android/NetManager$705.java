/*
 * Reports failure for the stored request to the listener: false, a null result, and the return
 * code and message read from the request; skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fh;

class NetManager$705
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$705(NetManager netmanager, OnResponseListener onresponselistener, fh request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final fh req;
}
