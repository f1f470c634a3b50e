/*
 * Background task that asks this$0.doGetAddressInner for the address at the given latitude and
 * longitude. Any exception, checked or unchecked, is handed with the listener to
 * this$0.handlerRequestException and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$507
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final double val$lat;
    final double val$lng;

    NetManager$507(NetManager manager, double lat, double lng, OnResponseListener listener)
    {
        this$0 = manager;
        val$lat = lat;
        val$lng = lng;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            this$0.doGetAddressInner(val$lat, val$lng, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
