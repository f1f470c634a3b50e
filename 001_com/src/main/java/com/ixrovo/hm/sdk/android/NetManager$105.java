/*
 * Runnable that loads hot evaluations through doGetHotEvaluationsInner; any exception goes to
 * handlerRequestException with the same listener so a failure still reaches it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$105 implements Runnable {
	final NetManager manager;
	final OnResponseListener listener;

	NetManager$105(NetManager manager, OnResponseListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		try {
			this.manager.doGetHotEvaluationsInner(this.listener);
		} catch (Exception e) {
			this.manager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
