/*
 * Runnable that fetches a user message list for the stored message id and message type through
 * doGetUserMessageListInner. An exception from that call is handed to handlerRequestException with
 * the same listener, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetUserMessageListLisener;

class NetManager$20
	implements Runnable
{

	final OnGetUserMessageListLisener lsn;

	final long messageId;

	final int messageType;

	final NetManager this$0;

	NetManager$20(NetManager netmanager, long messageIdValue, int messageTypeValue, OnGetUserMessageListLisener ongetusermessagelistlisener)
	{
		this$0 = netmanager;
		messageId = messageIdValue;
		messageType = messageTypeValue;
		lsn = ongetusermessagelistlisener;
	}

	public void run()
	{
		try
		{
			this$0.doGetUserMessageListInner(messageId, messageType, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
