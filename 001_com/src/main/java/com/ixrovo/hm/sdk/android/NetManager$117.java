/*
 * Runnable that reports success to an optional listener, passing the a field of the request's
 * response as the result, with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fy;
import com.pingan.e.a.b.ay;

class NetManager$117 implements Runnable {
	final NetManager manager;
	final OnResponseListener listener;
	final fy request;

	NetManager$117(NetManager manager, OnResponseListener listener, fy request) {
		this.manager = manager;
		this.listener = listener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onComplete(true,
					this.request.getResponse().a, 0, null);
	}
}
