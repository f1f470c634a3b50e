/*
 * Runnable that calls the listener's onInernError with code 4100 and the device_token_missing
 * text, resolved through the NetManager's context at run time.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAbstractListener;

class NetManager$2
	implements Runnable
{

	final OnAbstractListener lsn;

	final NetManager this$0;

	NetManager$2(NetManager netmanager, OnAbstractListener onabstractlistener)
	{
		this$0 = netmanager;
		lsn = onabstractlistener;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onInernError(4100, this$0.mContext.getString(R.string.device_token_missing));
	}
}
