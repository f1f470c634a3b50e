/*
 * Runnable that reports a failed generic request to an optional listener: success false, a null
 * result, and the return code and message taken from the request itself.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.NormalResponseListener;
import com.pingan.e.b.c_2;

class NetManager$115 implements Runnable {
	final NetManager manager;
	final NormalResponseListener responseListener;
	final c_2 request;

	NetManager$115(NetManager manager, NormalResponseListener responseListener, c_2 request) {
		this.manager = manager;
		this.responseListener = responseListener;
		this.request = request;
	}

	public void run() {
		if (this.responseListener != null)
			this.responseListener.onComplete(false, null, this.request
					.getReturnCode(), this.request
					.getReturnMessage());
	}
}
