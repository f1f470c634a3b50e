/*
 * Runnable that loads playback message history for a group through doGetPlayBackMSGHistoryInner,
 * starting from startID and capped by limit. A thrown exception goes to handlerRequestException
 * with the same listener and is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPlayBackMSGHistoryListener;

class NetManager$203
	implements Runnable
{

	final OnGetPlayBackMSGHistoryListener lsn;

	final long startID;

	final long groupId;

	final int limit;

	final NetManager this$0;

	NetManager$203(NetManager netmanager, long groupIdValue, long startIdValue, int limitValue, OnGetPlayBackMSGHistoryListener ongetplaybackmsghistorylistener)
	{
		this$0 = netmanager;
		groupId = groupIdValue;
		startID = startIdValue;
		limit = limitValue;
		lsn = ongetplaybackmsghistorylistener;
	}

	public void run()
	{
		try
		{
			// The constructor takes groupId before startID, matching this call, so both longs stay
			// in the same order.
			this$0.doGetPlayBackMSGHistoryInner(groupId, startID, limit, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
