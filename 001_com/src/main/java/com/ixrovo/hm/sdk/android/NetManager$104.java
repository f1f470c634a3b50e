/*
 * Runnable that reports a failed posts request to an optional listener, with a false success flag,
 * a null result and the request's own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.w;

class NetManager$104 implements Runnable {
	final NetManager manager;
	final OnResponseListener listener;
	final w request;

	NetManager$104(NetManager manager, OnResponseListener listener, w request) {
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
