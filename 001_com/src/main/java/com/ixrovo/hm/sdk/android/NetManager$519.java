/*
 * Background task that fetches a page of comments for one subject through
 * this$0.doGetCommentsWithStartAndSizeInner. Any exception is handed with the listener to
 * this$0.handlerRequestException and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$519
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final int val$size;
    final long val$startTime;
    final long val$subjectId;

    /**
     * The constructor takes subjectId, size and startTime in the same order as the inner call's
     * arguments, with the listener last.
     */
    NetManager$519(NetManager manager, long subjectId, int size, long startTime, OnResponseListener listener)
    {
        this$0 = manager;
        val$subjectId = subjectId;
        val$size = size;
        val$startTime = startTime;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            this$0.doGetCommentsWithStartAndSizeInner(val$subjectId, val$size, val$startTime, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
