/*
 * Runnable that delivers the join-group result. It deserializes the raw response of request ac
 * into a JoinGroupRTInfo and reports success, or reports code 4097 with the parser message if the
 * JSON is invalid.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.JoinGroupRTInfo;
import com.ixrovo.hm.sdk.android.listener.OnJoinGroupAndGetInfoListener;
import com.pingan.e.a.a.ac;
import com.pingan.e.a.b.ag;

import org.json.JSONException;

class NetManager$211
	implements Runnable
{

	final OnJoinGroupAndGetInfoListener lsn;

	final ac req;

	final NetManager this$0;

	NetManager$211(NetManager netmanager, ac request, OnJoinGroupAndGetInfoListener onjoingroupandgetinfolistener)
	{
		this$0 = netmanager;
		req = request;
		lsn = onjoingroupandgetinfolistener;
	}

	public void run()
	{
		JoinGroupRTInfo joingrouprtinfo;
		// No response is not an error here: the success callback still runs, with null info.
		if (req.getResponse() != null)
			try
			{
				joingrouprtinfo = JoinGroupRTInfo.deserialize(req.getResponse().a());
			}
			catch (org.json.JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 4097, exception.getMessage());
				exception.printStackTrace();
				joingrouprtinfo = null;
				// Returning here keeps the success callback below from also firing after a parse
				// failure.
				return;
			}
		else
			joingrouprtinfo = null;
		if (lsn != null)
			lsn.onComplete(true, joingrouprtinfo, 0, null);
	}
}
