/*
 * Runnable that queries the user's credit through doQueryUserCreditInner; any exception reaches
 * the same listener through handlerRequestException, and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryUserCreditListener;

class NetManager$119 implements Runnable {
	final NetManager manager;
	final OnQueryUserCreditListener listener;

	NetManager$119(NetManager manager, OnQueryUserCreditListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		try {
			this.manager.doQueryUserCreditInner(this.listener);
		} catch (Exception e) {
			this.manager.handlerRequestException(e,
					this.listener);
			e.printStackTrace();
		}
	}
}
