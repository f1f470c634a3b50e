/*
 * Defers a fetch of a doctor's consulting evaluations with content: the constructor captures
 * doctorId, pageIndex, pageSize and the listener, and run() forwards them to
 * doGetDoctorConsultingEvaluaListWithContentInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$715
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doGetDoctorConsultingEvaluaListWithContentInner(doctorId, pageIndex, pageSize, listener);
        }
        catch (Exception exception)
        {
            // Exceptions from the fetch go, with the listener, to handlerRequestException, after
            // which the stack trace is printed to standard error.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$715(NetManager netmanager, long doctorId, int pageIndex, int pageSize, 
            OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.doctorId = doctorId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final long doctorId;
    final int pageIndex;
    final int pageSize;
    final OnResponseListener listener;
}
