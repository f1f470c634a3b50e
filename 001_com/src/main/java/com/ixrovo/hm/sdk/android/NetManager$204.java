/*
 * Runnable that delivers a playback-history response. It turns the raw response of request bz into
 * a PlaybackMessageDOList and reports success. If deserialization throws JSONException, it reports
 * failure with code 4097 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PlaybackMessageDOList;
import com.ixrovo.hm.sdk.android.listener.OnGetPlayBackMSGHistoryListener;
import com.pingan.e.a.a.bz;
import com.pingan.e.a.b.ct;

import org.json.JSONException;

class NetManager$204
	implements Runnable
{

	final OnGetPlayBackMSGHistoryListener lsn;

	final bz req;

	final NetManager this$0;

	NetManager$204(NetManager netmanager, bz request, OnGetPlayBackMSGHistoryListener ongetplaybackmsghistorylistener)
	{
		this$0 = netmanager;
		req = request;
		lsn = ongetplaybackmsghistorylistener;
	}

	public void run()
	{
		PlaybackMessageDOList playbackmessagedolist;
		// A missing response still ends in a success callback, carrying a null list.
		if (req.getResponse() != null)
			try
			{
				playbackmessagedolist = PlaybackMessageDOList.deserialize(req.getResponse().a());
			}
			catch (JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 4097, exception.getMessage());
				exception.printStackTrace();
				playbackmessagedolist = null;
				// The early return prevents a second onComplete call, so the listener gets either
				// the failure or the success, not both.
				return;
			}
		else
			playbackmessagedolist = null;
		if (lsn != null)
			lsn.onComplete(true, playbackmessagedolist, 0, null);
	}
}
