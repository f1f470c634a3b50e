/*
 * Runnable that turns the response of a finished request into an ArbitraryList and hands it to an
 * optional listener. A missing response is not treated as an error: the listener then gets success
 * with a null list and code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ArbitraryList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.j;
import com.pingan.e.a.b.e_2;

import org.json.JSONException;

class NetManager$100 implements Runnable {
	final NetManager manager;
	final j request;
	final OnResponseListener listener;

	NetManager$100(NetManager manager, j request, OnResponseListener listener) {
		this.manager = manager;
		this.request = request;
		this.listener = listener;
	}

	public void run() {
		ArbitraryList list = null;
		// Deserialize only when a response exists; otherwise list stays null and the success call
		// below still runs.
		if (this.request.getResponse() != null)
			try {
				list = ArbitraryList
						.deserialize(this.request.getResponse().a());
			} catch (JSONException e) {
				// After a parse failure the listener is called once, with failure 4097.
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
