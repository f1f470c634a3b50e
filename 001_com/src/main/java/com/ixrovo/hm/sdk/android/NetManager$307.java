/*
 * Runs a paged consult-archive lookup for one person by handing personId, pageNo, pageSize and the
 * listener to doGetConsultArchiveByUserIdInner on the owning NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$307
    implements Runnable
{

    NetManager$307(NetManager netmanager1, long l, int i, int j, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        personId = l;
        pageNo = i;
        pageSize = j;
        lsn = onresponselistener;
    }

    public void run()
    {
        // Any exception from the lookup is caught so it never leaves run(); it goes to
        // handlerRequestException with the same listener and is then printed.
        try
        {
            this$0.doGetConsultArchiveByUserIdInner(personId, pageNo, pageSize, lsn);
        }
        catch (Exception exception)
        {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final int pageNo;
    final int pageSize;
    final long personId;
}
