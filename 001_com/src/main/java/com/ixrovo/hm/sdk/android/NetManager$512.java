/*
 * Runnable that tells the listener a gs request failed, using the request's return code and
 * message as given; a null listener makes it a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gs;

class NetManager$512
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gs val$req;

    NetManager$512(NetManager manager, OnResponseListener listener, gs request)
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
