/*
 * Runnable that delivers a user message list response. It parses the raw response of request ft
 * into a UserMessageResult and reports success, or reports failure when the JSON cannot be parsed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserMessageResult;
import com.ixrovo.hm.sdk.android.listener.OnGetUserMessageListLisener;
import com.pingan.e.a.a.ft;
import com.pingan.e.a.b.ih;

import org.json.JSONException;

class NetManager$21
	implements Runnable
{

	final OnGetUserMessageListLisener lsn;

	final ft req;

	final NetManager this$0;

	NetManager$21(NetManager netmanager, ft request, OnGetUserMessageListLisener ongetusermessagelistlisener)
	{
		this$0 = netmanager;
		req = request;
		lsn = ongetusermessagelistlisener;
	}

	public void run()
	{
		UserMessageResult usermessageresult;
		// A null response reaches the success callback with a null result.
		if (req.getResponse() != null)
			try
			{
				usermessageresult = UserMessageResult.deserialize(req.getResponse().a());
			}
			catch (org.json.JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 0x1003, exception.getMessage());
				exception.printStackTrace();
				usermessageresult = null;
				return;
			}
		else
			usermessageresult = null;
		if (lsn != null)
			lsn.onComplete(true, usermessageresult, 0, null);
	}
}
