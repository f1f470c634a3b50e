/*
 * Decodes an hz request's response into a Card and reports success with code 0 whenever decoding
 * does not throw. The return code is not read here. When the response is null, success is still
 * reported, with a null Card.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.Card;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hz;
import com.pingan.e.a.b.jr;

import org.json.JSONException;

/**
 * 根据卡号和密码查询套卡包
 */
class NetManager$267 implements Runnable {
	final NetManager netManager;
	final hz request;
	final OnResponseListener listener;

	NetManager$267(NetManager netManager, hz request,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onResponseListener;
	}

	public void run() {
		Card result = null;
		if (this.request.getResponse() != null) {
			try {
				result = Card.deserialize(this.request.getResponse()
						.a());
			} catch (JSONException e) {
				if (this.listener != null) {
					// A JSONException reports code 4097 with its message and returns before the
					// success callback.
					this.listener.onComplete(false, null, 4097, e.getMessage());
				}
				e.printStackTrace();
				return;
			}
		}
		if (this.listener != null) {
			this.listener.onComplete(true, result, 0, null);
		}
	}
}
