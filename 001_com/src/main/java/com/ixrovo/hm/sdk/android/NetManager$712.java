/*
 * Defers binding an external doctor: the constructor captures externalDoctorId, the newlyReg flag,
 * bindChannel and the listener, and run() passes them in that order to doBindExternalDoctorInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$712
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doBindExternalDoctorInner(externalDoctorId, newlyReg, bindChannel, 
                                                 listener);
        }
        catch (Exception exception)
        {
            // If binding throws, the exception and the listener go to handlerRequestException and
            // the stack trace is printed; run() itself does not rethrow.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$712(NetManager netmanager, long externalDoctorId, boolean newlyReg, int bindChannel, 
            OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.externalDoctorId = externalDoctorId;
        this.newlyReg = newlyReg;
        this.bindChannel = bindChannel;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final long externalDoctorId;
    final boolean newlyReg;
    final int bindChannel;
    final OnResponseListener listener;
}
