/*
 * Runs the system task info list request on whatever thread executes this Runnable, by calling
 * doGetSystemTaskInfoListInner with the captured listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetSystemTaskInfoListListener;

/**
 * 获取系统推送列表
 */
class NetManager$26 implements Runnable {
	final NetManager netManager;
	final OnGetSystemTaskInfoListListener listener;

	NetManager$26(NetManager netManager,
			OnGetSystemTaskInfoListListener onGetSystemTaskInfoListListener) {
		this.netManager = netManager;
		this.listener = onGetSystemTaskInfoListListener;
	}

	@Override
	public void run() {
		try {
			netManager.doGetSystemTaskInfoListInner(listener);
		} catch (Exception e) {
			// Any exception from the inner call goes to handlerRequestException with the same
			// listener, and then its stack trace is printed.
			netManager.handlerRequestException(e, listener);
			e.printStackTrace();
		}
	}
}
