/*
 * Background task that runs this$0.doAddNewPraiseToCommentInner for one comment id. Any exception
 * it throws is passed, together with the same listener, to this$0.handlerRequestException and is
 * then printed to standard error.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$501
    implements Runnable
{

    final NetManager this$0;
    final long val$commentId;
    final OnResponseListener val$lsn;

    NetManager$501(NetManager manager, long commentId, OnResponseListener listener)
    {
        this$0 = manager;
        val$commentId = commentId;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            this$0.doAddNewPraiseToCommentInner(val$commentId, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
