/*
 * Hands a PollingQuery to doGetPollingInfoInner. Any exception thrown there goes with the listener
 * to handlerRequestException, and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$269 implements Runnable {
	final NetManager netManager;
	final PollingQuery pollingQuery;
	final OnResponseListener listener;

	NetManager$269(NetManager netManager, PollingQuery pollingQuery,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.pollingQuery = pollingQuery;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doGetPollingInfoInner(this.pollingQuery, this.listener);
		} catch (Exception e) {
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
