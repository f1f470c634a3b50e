/*
 * Runnable that reports a failed banner request to an optional listener, with a false success
 * flag, a null result and the request's own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;
import com.pingan.e.a.a.ff;

class NetManager$112 implements Runnable {
	final NetManager manager;
	final OnGetBannerInfosListener listener;
	final ff request;

	NetManager$112(NetManager manager, OnGetBannerInfosListener listener, ff request) {
		this.manager = manager;
		this.listener = listener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onComplete(false, null, this.request
					.getReturnCode(), this.request
					.getReturnMessage());
	}
}
