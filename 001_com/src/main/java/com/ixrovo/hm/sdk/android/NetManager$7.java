/*
 * Defers a logout: the constructor keeps the NetManager and the OnLogoutListener, and run() calls
 * logoutInner with that listener. Exceptions are not caught here, so they propagate to whatever
 * calls run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnLogoutListener;

class NetManager$7
	implements Runnable
{
    
    public void run()
    {
        netManager.logoutInner(listener);
    }
    

    NetManager$7(NetManager netmanager, OnLogoutListener onlogoutlistener)
    {
        netManager = netmanager;
        listener = onlogoutlistener;
        
    }

	final NetManager netManager;
    final OnLogoutListener listener;
}
