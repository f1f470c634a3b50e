/*
 * Reports success to the listener, passing field a of the request's response as the result with
 * code 0. run() does nothing when the listener is null, and getResponse() is only read inside that
 * check.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fw;
import com.pingan.e.a.b.gf;

class NetManager$710
	implements Runnable
{

    public void run()
    {
         if(listener!=null)
         {
             listener.onComplete(true, req.getResponse().a, 0, null);
         }
    }

    NetManager$710(NetManager netmanager, OnResponseListener onresponselistener, fw request)
    {
        netManager = netmanager;
        listener = onresponselistener;
        req = request;
    }

    final NetManager netManager;
    final OnResponseListener listener;
    final fw req;
}
