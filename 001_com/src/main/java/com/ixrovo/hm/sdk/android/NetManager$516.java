/*
 * Background task that fetches a page of subjects by passing size, startTime and topic to
 * this$0.doGetSubjectsWithStartAndSizeInner. Any exception goes, with the listener, to
 * this$0.handlerRequestException and is then printed to standard error.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$516
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final int val$size;
    final long val$startTime;
    final String val$topic;

    NetManager$516(NetManager manager, int size, long startTime, String topic, OnResponseListener listener)
    {
        this$0 = manager;
        val$size = size;
        val$startTime = startTime;
        val$topic = topic;
        val$lsn = listener;
    }

    public void run()
    {
        // Catching Exception also covers unchecked errors, so none of them escapes run.
        try
        {
            this$0.doGetSubjectsWithStartAndSizeInner(val$size, val$startTime, val$topic, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
