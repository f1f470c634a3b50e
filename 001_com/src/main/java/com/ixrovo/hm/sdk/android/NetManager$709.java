/*
 * Defers an external-doctor lookup: the constructor captures the externalDoctorCode string and the
 * listener, and run() calls doQueryExternalDoctorInner with them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$709
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doQueryExternalDoctorInner(externalDoctorCode, listener);
        }
        catch (Exception exception)
        {
            // Exceptions from the lookup are handed, with the listener, to handlerRequestException
            // and then printed to standard error.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$709(NetManager netmanager, String externalDoctorCode, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.externalDoctorCode = externalDoctorCode;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final String externalDoctorCode;
    final OnResponseListener listener;
}
