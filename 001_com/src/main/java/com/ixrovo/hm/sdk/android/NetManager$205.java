/*
 * Runnable that reports a failed playback-history request. The listener, if present, gets false
 * and no list, along with the return code and message of request bz read when it runs.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPlayBackMSGHistoryListener;
import com.pingan.e.a.a.bz;

class NetManager$205
	implements Runnable
{

	final OnGetPlayBackMSGHistoryListener lsn;

	final bz req;

	final NetManager this$0;

	NetManager$205(NetManager netmanager, OnGetPlayBackMSGHistoryListener ongetplaybackmsghistorylistener, bz request)
	{
		this$0 = netmanager;
		lsn = ongetplaybackmsghistorylistener;
		req = request;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
	}
}
