/*
 * Runnable that requests file authorization through doGetAuthorizWithFileInner, passing id, nonce
 * and expires as captured at construction. Any exception goes to handlerRequestException with the
 * same listener and is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$209
	implements Runnable
{

	final OnResponseListener lsn;

	final int expires;

	final String id;

	final String nonce;

	final NetManager this$0;

	NetManager$209(NetManager netmanager, String idValue, String nonceValue, int expiresValue, OnResponseListener onresponselistener)
	{
		this$0 = netmanager;
		id = idValue;
		nonce = nonceValue;
		expires = expiresValue;
		lsn = onresponselistener;
	}

	public void run()
	{
		try
		{
			this$0.doGetAuthorizWithFileInner(id, nonce, expires, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
