/*
 * Runnable that delivers a StringResp result for request cb. It parses the raw response first and
 * then decides success from the request's return code. A parse failure is reported with code 4097,
 * and a missing response is reported as a failure.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.StringResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.cb;
import com.pingan.e.a.b.jl;

import org.json.JSONException;

class NetManager$208
	implements Runnable
{

	final OnResponseListener lsn;

	final cb req;

	final NetManager this$0;

	NetManager$208(NetManager netmanager, cb request, OnResponseListener onresponselistener)
	{
		this$0 = netmanager;
		req = request;
		lsn = onresponselistener;
	}

	public void run()
	{
		if (req.getResponse() != null)
		{
			StringResp stringresp;
			try
			{
				stringresp = StringResp.deserialize(req.getResponse().a());
			}
			catch (org.json.JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 4097, exception.getMessage());
				exception.printStackTrace();
				return;
			}
			// Unlike the list callbacks, the return code is checked here. Code 0 means success
			// with the parsed value. Any other code, for example 5, gives onComplete(false, parsed
			// value, 5, message), so the parsed body still reaches the listener.
			if (req.getReturnCode() == 0)
			{
				if (lsn != null)
					lsn.onComplete(true, stringresp, 0, null);
			} else
			if (lsn != null)
				lsn.onComplete(false, stringresp, req.getReturnCode(), req.getReturnMessage());
		} else
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
	}
}
