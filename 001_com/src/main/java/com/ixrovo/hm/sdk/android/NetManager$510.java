/*
 * Background task that runs this$0.doGetSubjectCountInner, which takes only the listener. Any
 * exception from it is handed with that listener to this$0.handlerRequestException and then
 * printed to standard error.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$510
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;

    NetManager$510(NetManager manager, OnResponseListener listener)
    {
        this$0 = manager;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            this$0.doGetSubjectCountInner(val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
