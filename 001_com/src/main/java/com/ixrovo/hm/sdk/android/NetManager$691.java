/*
 * Defers a news search so it can run later as a Runnable: the constructor captures the NetManager,
 * the query key, the paging values and the listener, and run() forwards them to doNewsSearchInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$691
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doNewsSearchInner(key, pageNo, pageSize, listener);
        }
        catch (Exception exception)
        {
            // Any exception from the inner search goes to handlerRequestException with the same
            // listener, and then its stack trace is printed.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$691(NetManager netmanager, String key, int pageNo, int pageSize, 
            OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final String key;
    final int pageNo;
    final int pageSize;
    final OnResponseListener listener;
}
