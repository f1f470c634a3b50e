/*
 * Background task that requests a page of batch tasks filtered by type, tags and outDomainId. It
 * passes all seven captured values to this$0.doGetBatchTasksInner. Any exception from that call is
 * handed with the listener to this$0.handlerRequestException and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBatchTasksListener;

class NetManager$52
    implements Runnable
{

    final NetManager this$0;
    final OnGetBatchTasksListener val$lsn;
    final boolean val$ignoreJoined;
    final long val$outDomainId;
    final int val$pageNo;
    final int val$pageSize;
    final String val$tags;
    final String val$type;

    /**
     * The constructor order (type, tags, pageNo, pageSize, outDomainId, ignoreJoined, listener)
     * matches the argument order of doGetBatchTasksInner, so the two must be changed together.
     */
    NetManager$52(NetManager manager, String type, String tags, int pageNo, int pageSize, long outDomainId, boolean ignoreJoined,
            OnGetBatchTasksListener listener)
    {
        this$0 = manager;
        val$type = type;
        val$tags = tags;
        val$pageNo = pageNo;
        val$pageSize = pageSize;
        val$outDomainId = outDomainId;
        val$ignoreJoined = ignoreJoined;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            this$0.doGetBatchTasksInner(val$type, val$tags, val$pageNo, val$pageSize, val$outDomainId, val$ignoreJoined, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
