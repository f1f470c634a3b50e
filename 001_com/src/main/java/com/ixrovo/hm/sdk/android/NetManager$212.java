/*
 * Runnable that reports a failed join-group request. The listener, if set, receives false and null
 * info, plus the return code and message of request ac at run time.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinGroupAndGetInfoListener;
import com.pingan.e.a.a.ac;

class NetManager$212
	implements Runnable
{

	final OnJoinGroupAndGetInfoListener lsn;

	final ac req;

	final NetManager this$0;

	NetManager$212(NetManager netmanager, OnJoinGroupAndGetInfoListener onjoingroupandgetinfolistener, ac request)
	{
		this$0 = netmanager;
		lsn = onjoingroupandgetinfolistener;
		req = request;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
	}
}
