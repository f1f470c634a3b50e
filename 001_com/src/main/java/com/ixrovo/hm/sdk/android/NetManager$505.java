/*
 * Runnable that reports success for a gb request, handing the response's field a to the listener
 * with code 0. It relies on getResponse() being non-null, because there is no check here.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gb;
import com.pingan.e.a.b.ay;

class NetManager$505
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gb val$req;

    NetManager$505(NetManager manager, OnResponseListener listener, gb request)
    {
        this$0 = manager;
        val$lsn = listener;
        val$req = request;
    }

    public void run()
    {
        if(val$lsn != null)
            val$lsn.onComplete(true, val$req.getResponse().a, 0, null);
    }
}
