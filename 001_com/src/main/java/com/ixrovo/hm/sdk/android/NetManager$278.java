package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.WalkDataInfos;
import com.ixrovo.hm.sdk.android.listener.OnGetPersonalWalkDataListener;
import com.pingan.e.a.a.dj;
import com.pingan.e.a.b.ev;

import org.json.JSONException;

class NetManager$278 implements Runnable {
	final NetManager netManager;
	final dj request;
	final OnGetPersonalWalkDataListener listener;

	NetManager$278(NetManager netManager, dj request,
			OnGetPersonalWalkDataListener onGetPersonalWalkDataListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onGetPersonalWalkDataListener;
	}

	/**
	 * Decodes walk data. A null response yields success with a null result. A JSONException decode error
	 * reports code 4097 and skips the success callback.
	 */
	public void run() {
		WalkDataInfos result = null;
		if (this.request.getResponse() != null) {
			try {
				result = WalkDataInfos.deserialize(this.request
						.getResponse().a());
			} catch (JSONException e) {
				if (this.listener != null) {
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
