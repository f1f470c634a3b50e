/*
 * Passes a card number and a card password, both unchanged, to doGetCardByCardNoOrCardPassInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * 根据卡号和密码查询套卡包
 */
class NetManager$266 implements Runnable {
	final NetManager netManager;
	final String cardNo;
	final String cardPassword;
	final OnResponseListener listener;

	NetManager$266(NetManager netManager, String cardNo, String cardPassword,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.cardNo = cardNo;
		this.cardPassword = cardPassword;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doGetCardByCardNoOrCardPassInner(this.cardNo,
					this.cardPassword, this.listener);
		} catch (Exception e) {
			// Any exception from the inner call, checked or unchecked, is routed to
			// handlerRequestException with the same listener, and then its stack trace is printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
