/*
 * Fetches the detail of one item by passing itemId and the listener to doGetItemDetailInner on the
 * owning NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$322
    implements Runnable
{

    NetManager$322(NetManager netmanager1, long l, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        itemId = l;
        lsn = onresponselistener;
    }

    public void run()
    {
        // A thrown exception is handed to handlerRequestException with the same listener and
        // printed, so it does not escape run().
        try
        {
            this$0.doGetItemDetailInner(itemId, lsn);
        }
        catch (Exception exception)
        {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final long itemId;
}
