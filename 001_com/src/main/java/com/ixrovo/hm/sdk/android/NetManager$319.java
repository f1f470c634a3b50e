/*
 * Requests one page of items by passing pageNo, pageSize and the listener to doGetAllItemsInner on
 * the owning NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$319
    implements Runnable
{

    NetManager$319(NetManager netmanager1, int i, int j, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        pageNo = i;
        pageSize = j;
        lsn = onresponselistener;
    }

    public void run()
    {
        // If the paged request throws, the exception goes to handlerRequestException with the same
        // listener and is printed; nothing propagates out of run().
        try
        {
            this$0.doGetAllItemsInner(pageNo, pageSize, lsn);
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
}
