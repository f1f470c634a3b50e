/*
 * Reports a failed request: the listener gets false, the value -1L in place of a result, and the
 * request's return code and message; a null listener is skipped.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fw;

class NetManager$711
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            listener.onComplete(false, -1L, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$711(NetManager netmanager, OnResponseListener onresponselistener, fw request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final fw req;
}
