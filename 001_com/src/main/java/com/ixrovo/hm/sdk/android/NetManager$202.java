/*
 * Runnable that reports a failed chat offline-message request. The listener, if set, receives
 * false, a null list, and the return code and message taken from request bv at run time.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetChatOfflineMessageListener;
import com.pingan.e.a.a.bv;

class NetManager$202
	implements Runnable
{

	final OnGetChatOfflineMessageListener lsn;

	final bv req;

	final NetManager this$0;

	NetManager$202(NetManager netmanager, OnGetChatOfflineMessageListener ongetchatofflinemessagelistener, bv request)
	{
		this$0 = netmanager;
		lsn = ongetchatofflinemessagelistener;
		req = request;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
	}
}
