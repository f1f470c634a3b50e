/*
 * Loads the default address by passing the listener to doGetDefaultAddressInner on the owning
 * NetManager, routing any exception to handlerRequestException with that listener before printing
 * it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$328
    implements Runnable
{

    NetManager$328(NetManager netmanager1, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
    }

    public void run()
    {
        try
        {
            this$0.doGetDefaultAddressInner(lsn);
        }
        catch (Exception exception)
        {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnResponseListener lsn;
}
