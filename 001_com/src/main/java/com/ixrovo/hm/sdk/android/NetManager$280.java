/*
 * Calls doGetHealthCenterUserInfoInner with the captured listener, so that failures can be
 * reported back through that same listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetHealthCenterUserInfoListener;

/**
 * 获取健康中心用户信息
 */
class NetManager$280 implements Runnable {
	final NetManager netManager;
	final OnGetHealthCenterUserInfoListener listener;

	NetManager$280(NetManager netManager,
			OnGetHealthCenterUserInfoListener onGetHealthCenterUserInfoListener) {
		this.netManager = netManager;
		this.listener = onGetHealthCenterUserInfoListener;
	}

	public void run() {
		try {
			netManager.doGetHealthCenterUserInfoInner(this.listener);
		} catch (Exception e) {
			// Any exception thrown by the inner call goes to handlerRequestException with the
			// listener, and then its stack trace is printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
