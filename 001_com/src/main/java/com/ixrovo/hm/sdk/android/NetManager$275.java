/*
 * Calls doGetAvaliableFamilyDoctorsInner with the captured pageIndex and pageSize passed through
 * as given, with no range check here.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$275 implements Runnable {
	final NetManager netManager;
	final long pageIndex;
	final long pageSize;
	final OnResponseListener listener;

	NetManager$275(NetManager netManager, long pageIndex, long pageSize,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doGetAvaliableFamilyDoctorsInner(this.pageIndex,
					this.pageSize,
					this.listener);
		} catch (Exception e) {
			// Exceptions from the paged call go to handlerRequestException with the listener, and
			// then their stack trace is printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
