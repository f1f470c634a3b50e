/*
 * Defers a think-words query: the constructor captures the input text, the lng/lat coordinates,
 * the searchDBs list, max, the isShowTestAccount flag and the listener, and run() hands them in
 * that order to doThinkWordsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

class NetManager$700
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doThinkWordsInner(input, lng, lat, searchDBs, max, isShowTestAccount, listener);
        }
        catch (Exception exception)
        {
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$700(NetManager netmanager, String input, double lng, double lat, List searchDBs, int max, int isShowTestAccount, 
            OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.input = input;
        this.lng = lng;
        this.lat = lat;
        // The list is stored by reference, so changes the caller makes to it before run() executes
        // are seen by the inner call.
        this.searchDBs = searchDBs;
        this.max = max;
        this.isShowTestAccount = isShowTestAccount;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final String input;
    final double lng;
    final double lat;
    final List searchDBs;
    final int max;
    final int isShowTestAccount;
    final OnResponseListener listener;
}
