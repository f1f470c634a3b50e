/*
 * Runnable that requests banner infos of the given type through doGetBannerInfosInner; if that
 * throws, handlerRequestException reports the exception to the same listener and the stack trace
 * is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;

class NetManager$110 implements Runnable {
	final NetManager manager;
	final String bannerType;
	final OnGetBannerInfosListener listener;

	NetManager$110(NetManager manager, String bannerType, OnGetBannerInfosListener listener) {
		this.manager = manager;
		this.bannerType = bannerType;
		this.listener = listener;
	}

	public void run() {
		try {
			this.manager.doGetBannerInfosInner(this.bannerType,
					this.listener);
		} catch (Exception e) {
			this.manager.handlerRequestException(e,
					this.listener);
			e.printStackTrace();
		}
	}
}
