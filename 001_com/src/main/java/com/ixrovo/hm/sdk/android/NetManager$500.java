/*
 * Runnable that reports a failed fz request to the listener, forwarding the request's own return
 * code and message; it does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fz;

class NetManager$500
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final fz val$req;

    NetManager$500(NetManager manager, OnResponseListener listener, fz request)
    {
        this$0 = manager;
        val$lsn = listener;
        val$req = request;
    }

    public void run()
    {
        if(val$lsn != null)
            val$lsn.onComplete(false, null, val$req.getReturnCode(), val$req.getReturnMessage());
    }
}
