/*
 * Runnable that reports a failed health-tip-detail request to its listener: no result, plus the
 * return code and message read from request fm at the moment it runs.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetHealthTipDetailListener;
import com.pingan.e.a.a.fm;

class NetManager$196 implements Runnable
{

	final OnGetHealthTipDetailListener lsn;

	final fm req;

	final NetManager this$0;

	NetManager$196(NetManager netmanager, OnGetHealthTipDetailListener ongethealthtipdetaillistener, fm request)
	{
		this$0 = netmanager;
		lsn = ongethealthtipdetaillistener;
		req = request;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
	}
}
