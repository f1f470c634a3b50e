/*
 * Runnable that reports a failed n request to an OnGetBatchTaskByUserIdListener, forwarding the
 * request's own return code and message; it does nothing when no listener was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBatchTaskByUserIdListener;
import com.pingan.e.a.a.n;

class NetManager$51
    implements Runnable
{

    final NetManager this$0;
    final OnGetBatchTaskByUserIdListener val$lsn;
    final n val$req;

    NetManager$51(NetManager manager, OnGetBatchTaskByUserIdListener listener, n request)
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
