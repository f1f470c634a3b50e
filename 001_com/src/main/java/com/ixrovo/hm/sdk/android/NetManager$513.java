/*
 * Background task that fetches one subject's detail through this$0.doGetSubjectDetailInner. On any
 * exception, that exception and the listener are passed to this$0.handlerRequestException, and the
 * trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$513
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final long val$subjectId;

    NetManager$513(NetManager manager, long subjectId, OnResponseListener listener)
    {
        this$0 = manager;
        val$subjectId = subjectId;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            this$0.doGetSubjectDetailInner(val$subjectId, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
