/*
 * Runnable that tells the listener a gb request failed, passing on the request's return code and
 * message unchanged; it does nothing without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gb;

class NetManager$506
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gb val$req;

    NetManager$506(NetManager manager, OnResponseListener listener, gb request)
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
