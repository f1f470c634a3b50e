/*
 * Reports a binding status as success: the response's boolean field a is read into isBinded and
 * passed to the listener with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fd;
import com.pingan.e.a.b.ay;

class NetManager$713
	implements Runnable
{

    public void run()
    {
        if(listener != null){
            // The response is fetched only when a listener exists, so with a null listener the
            // request is never read.
            ay response = req.getResponse();
            boolean isBinded = response.a;
            listener.onComplete(true, isBinded, 0, null);
        }
    }

    NetManager$713(NetManager netmanager, OnResponseListener onresponselistener, fd request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final fd req;
}
