/*
 * Defers a search-tip lookup: the constructor captures the NetManager, the page string and the
 * listener, and run() calls doSearchTipInner with them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$694
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doSearchTipInner(page, listener);
        }
        catch (Exception exception)
        {
            // Exceptions from the inner call are passed, with the listener, to
            // handlerRequestException and then printed.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$694(NetManager netmanager, String page, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.page = page;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final String page;
    final OnResponseListener listener;
}
