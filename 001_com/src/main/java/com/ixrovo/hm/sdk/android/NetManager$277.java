/*
 * Calls doGetPersonalWalkDataInner with the captured startday and endday values, unchanged and
 * unchecked, plus the walk data listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPersonalWalkDataListener;

/**
 * 获取用户健步走信息
 */
class NetManager$277 implements Runnable {
	final NetManager netManager;
	final long startday;
	final long endday;
	final OnGetPersonalWalkDataListener listener;

	NetManager$277(NetManager netManager, long startday, long endday,
			OnGetPersonalWalkDataListener onGetPersonalWalkDataListener) {
		this.netManager = netManager;
		this.startday = startday;
		this.endday = endday;
		this.listener = onGetPersonalWalkDataListener;
	}

	public void run() {
		try {
			netManager.doGetPersonalWalkDataInner(this.startday, this.endday,
					this.listener);
		} catch (Exception e) {
			// An exception from the inner call is passed with the same listener to
			// handlerRequestException, after which its stack trace is printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
