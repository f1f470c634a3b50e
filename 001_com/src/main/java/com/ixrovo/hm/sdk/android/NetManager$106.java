/*
 * Runnable that deserializes a finished request's response into an EvaluateList and completes an
 * optional listener with it, using success and code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.EvaluateList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.v;
import com.pingan.e.a.b.p;

import org.json.JSONException;

class NetManager$106 implements Runnable {
	final NetManager manager;
	final v request;
	final OnResponseListener listener;

	NetManager$106(NetManager manager, v request, OnResponseListener listener) {
		this.manager = manager;
		this.request = request;
		this.listener = listener;
	}

	public void run() {
		EvaluateList list = null;
		// With no response the list stays null and success is still reported.
		if (this.request.getResponse() != null)
			try {
				list = EvaluateList
						.deserialize(this.request.getResponse().a());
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
