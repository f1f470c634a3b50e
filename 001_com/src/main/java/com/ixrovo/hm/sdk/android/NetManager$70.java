/*
 * Reports a failed my-message-list request: run() calls the listener with false, two null values
 * and the request's return code and message, and skips the call when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetMyMsgListListener;
import com.pingan.e.a.a.ca;

class NetManager$70
	implements Runnable
{

    public void run()
    {
        if (listener != null)
        {
            listener.onComplete(false, null, null, req.getReturnCode(), req.getReturnMessage());
        }
    }

    NetManager$70(NetManager netmanager, OnGetMyMsgListListener ongetmymsglistlistener, ca request)
    {
        netManager = netmanager;
        listener = ongetmymsglistlistener;
        req = request;
    }

    final NetManager netManager;
    final OnGetMyMsgListListener listener;
    final ca req;
}
