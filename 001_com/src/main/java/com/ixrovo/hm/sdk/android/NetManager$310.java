/*
 * Fetches archive information for one person by passing personId and the listener to
 * doGetArchiveInfoInner on the owning NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$310
    implements Runnable
{

    NetManager$310(NetManager netmanager1, long l, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        personId = l;
        lsn = onresponselistener;
    }

    public void run()
    {
        // An exception from the fetch is passed to handlerRequestException with the same listener
        // and printed, so it never escapes run().
        try
        {
            this$0.doGetArchiveInfoInner(personId, lsn);
        }
        catch (Exception exception)
        {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final long personId;
}
