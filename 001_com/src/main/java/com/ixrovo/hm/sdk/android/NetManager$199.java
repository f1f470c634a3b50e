/*
 * Runnable that reports a failed group-chat offline-message request. The listener, if set,
 * receives false and no list, plus the return code and message read from request bx when it runs.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGroupChatOfflineMessageListener;
import com.pingan.e.a.a.bx;

class NetManager$199
	implements Runnable
{

	final OnGetGroupChatOfflineMessageListener lsn;

	final bx req;

	final NetManager this$0;

	NetManager$199(NetManager netmanager, OnGetGroupChatOfflineMessageListener ongetgroupchatofflinemessagelistener, bx request)
	{
		this$0 = netmanager;
		lsn = ongetgroupchatofflinemessagelistener;
		req = request;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
	}
}
