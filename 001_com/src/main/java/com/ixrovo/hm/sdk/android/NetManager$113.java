/*
 * Runnable that runs a caller-supplied request through the manager's normalRequestTask with the
 * given listener. Any exception is handed to handlerRequestException with that listener and
 * printed, so exceptions do not escape run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.NormalResponseListener;
import com.pingan.e.b.c_2;

class NetManager$113 implements Runnable {
	final NetManager manager;
	final c_2 request;
	final NormalResponseListener responseListener;

	NetManager$113(NetManager manager, c_2 request, NormalResponseListener responseListener) {
		this.manager = manager;
		this.request = request;
		this.responseListener = responseListener;
	}

	public void run() {
		try {
			this.manager.normalRequestTask(this.request, this.responseListener);
		} catch (Exception e) {
			this.manager.handlerRequestException(e, this.responseListener);
			e.printStackTrace();
		}
	}
}
