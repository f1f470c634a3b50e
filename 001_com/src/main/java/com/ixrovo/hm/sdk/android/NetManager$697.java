/*
 * Defers a sick search: the constructor captures the NetManager, key, pageNo, pageSize and
 * listener, and run() forwards the four values in that order to doSickSearchInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$697
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doSickSearchInner(key, pageNo, pageSize, listener);
        }
        catch (Exception exception)
        {
            // If the inner call throws, handlerRequestException receives the exception and the
            // listener, and then the stack trace is printed to standard error.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$697(NetManager netmanager, String key, int pageNo, int pageSize, 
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
