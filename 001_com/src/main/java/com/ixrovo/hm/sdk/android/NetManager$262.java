/*
 * Wraps doGetMyDoctorListInner so that any exception it throws is routed with the listener to
 * handlerRequestException, and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * 获取我的医生列表
 */
class NetManager$262 implements Runnable {
	final NetManager netManager;
	final OnResponseListener listener;

	NetManager$262(NetManager netManager,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doGetMyDoctorListInner(this.listener);
		} catch (Exception e) {
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
