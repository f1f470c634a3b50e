/*
 * Runnable that delivers a StringResp result for request je. It deserializes the response and then
 * uses the request's return code to choose between success and failure. A JSONException is
 * reported as code 4097.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.StringResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.je;
import com.pingan.e.a.b.jl;

import org.json.JSONException;

class NetManager$210
	implements Runnable
{

	final OnResponseListener lsn;

	final je req;

	final NetManager this$0;

	NetManager$210(NetManager netmanager, je request, OnResponseListener onresponselistener)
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
			// A return code of 0 yields success with the parsed body. A nonzero code still passes
			// the parsed body, alongside that code and the request's message.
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
