/*
 * Runnable that deserializes a finished request's response into a PostsList and completes an
 * optional listener with it, using success and code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.w;
import com.pingan.e.a.b.am;

import org.json.JSONException;

class NetManager$103 implements Runnable {
	final NetManager manager;
	final w request;
	final OnResponseListener listener;

	NetManager$103(NetManager manager, w request, OnResponseListener listener) {
		this.manager = manager;
		this.request = request;
		this.listener = listener;
	}

	public void run() {
		PostsList list = null;
		// With no response the list stays null and success is still reported.
		if (this.request.getResponse() != null)
			try {
				list = PostsList
						.deserialize(this.request.getResponse().a());
			} catch (org.json.JSONException e) {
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
