/*
 * Runnable that tells the listener a gu request failed, forwarding the request's return code and
 * message unchanged; a null listener makes it a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gu;

class NetManager$518
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gu val$req;

    NetManager$518(NetManager manager, OnResponseListener listener, gu request)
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
