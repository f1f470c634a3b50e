/*
 * Defers a consult-message-list fetch: the constructor captures sessionId, messageIndex, limitSize
 * and the listener, and run() passes them to doGetConsultMessageListInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$703
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doGetConsultMessageListInner(sessionId, messageIndex, limitSize, listener);
        }
        catch (Exception exception)
        {
            // If the fetch throws, the exception and the listener go to handlerRequestException
            // and the stack trace is printed, so failures pass through the same handler as the
            // other deferred requests.
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$703(NetManager netmanager, long sessionId, long messageIndex, int limitSize, 
            OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.sessionId = sessionId;
        this.messageIndex = messageIndex;
        this.limitSize = limitSize;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final long sessionId;
    final long messageIndex;
    final int limitSize;
    final OnResponseListener listener;
}
