/*
 * Defers a consult-message-list fetch keyed by user, doctor and message time: the constructor
 * captures userId, doctorId, msgtime, messageIndex, limitSize and the listener, and run() passes
 * them in that order to doGetConsultMessageListByMsgInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$706
	implements Runnable
{
    
    public void run()
    {
        try
        {
            // The four long arguments share one type, so swapping their order here would still
            // compile but send the wrong values; keep the order matched to the inner method's
            // parameters.
            netManager.doGetConsultMessageListByMsgInner(userId, doctorId, msgtime, 
                                                         messageIndex, limitSize, listener);
        }
        catch (Exception exception)
        {
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$706(NetManager netmanager, long userId, long doctorId, long msgtime, long messageIndex, 
            int limitSize, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        this.userId = userId;
        this.doctorId = doctorId;
        this.msgtime = msgtime;
        this.messageIndex = messageIndex;
        this.limitSize = limitSize;
        listener = onresponselistener;
        
    }

	final NetManager netManager;
    final long userId;
    final long doctorId;
    final long msgtime;
    final long messageIndex;
    final int limitSize;
    final OnResponseListener listener;
}
