/*
 * Submits a renewal for a single service order item id by calling doUserRenewalInner on the
 * NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * 用户续费
 */
class NetManager$264 implements Runnable {
	final NetManager netManager;
	final long serviceOrderItemId;
	final OnResponseListener listener;

	NetManager$264(NetManager netManager, long serviceOrderItemId,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.serviceOrderItemId = serviceOrderItemId;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doUserRenewalInner(this.serviceOrderItemId, this.listener);
		} catch (Exception e) {
			// Exceptions from the inner call are handed to handlerRequestException together with
			// the listener, then their stack trace is printed. Nothing is rethrown from run.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
