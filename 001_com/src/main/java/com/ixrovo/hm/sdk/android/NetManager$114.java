/*
 * Runnable that reports success to an optional listener, passing the request's response object
 * unchanged as the result, with code 0 and no message; nothing is parsed here.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.NormalResponseListener;
import com.pingan.e.b.c_2;

class NetManager$114 implements Runnable {
	final NetManager manager;
	final NormalResponseListener responseListener;
	final c_2 request;

	NetManager$114(NetManager manager, NormalResponseListener responseListener, c_2 request) {
		this.manager = manager;
		this.responseListener = responseListener;
		this.request = request;
	}

	public void run() {
		if (this.responseListener != null)
			this.responseListener.onComplete(true, this.request
					.getResponse(), 0, null);
	}
}
