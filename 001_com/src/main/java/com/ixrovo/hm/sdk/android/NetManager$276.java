/*
 * Looks up by a single item id through doQueryUserVoucherByItemIdInner, passing the id unchanged.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$276 implements Runnable {
	final NetManager netManager;
	final long itemId;
	final OnResponseListener listener;

	NetManager$276(NetManager netManager, long itemId,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.itemId = itemId;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doQueryUserVoucherByItemIdInner(this.itemId, this.listener);
		} catch (Exception e) {
			// Any exception is routed with the listener to handlerRequestException and then
			// printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
