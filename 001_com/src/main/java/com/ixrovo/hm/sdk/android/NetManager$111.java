/*
 * Runnable that deserializes a finished request's response into a BannerInfoList and completes an
 * optional listener with it, using success and code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;
import com.pingan.e.a.a.ff;
import com.pingan.e.a.b.hg;

import org.json.JSONException;

class NetManager$111 implements Runnable {
	final NetManager manager;
	final ff request;
	final OnGetBannerInfosListener listener;

	NetManager$111(NetManager manager, ff request, OnGetBannerInfosListener listener) {
		this.manager = manager;
		this.request = request;
		this.listener = listener;
	}

	public void run() {
		BannerInfoList list = null;
		// With no response the list stays null and success is still reported.
		if (this.request.getResponse() != null)
			try {
				list = BannerInfoList
						.deserialize(this.request.getResponse()
								.a());
			} catch (JSONException e) {
				// A parse failure reports 4097 with the exception message and returns before the
				// success call, so the listener is called once.
				if (this.listener != null)
					this.listener.onComplete(false, null, 4097, e
							.getMessage());
				e.printStackTrace();
				return;
			}
		if (this.listener != null)
			this.listener.onComplete(true, list, 0, null);
	}
}
