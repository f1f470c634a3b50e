/*
 * Delivers the outcome of an ie request as a DoctorRelationList. The response, when present, is
 * decoded from a(), and the return code then picks success (0) or failure. With no response, the
 * request's code and message are reported and no result is passed. No callback runs when the
 * listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorRelationList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ie;
import com.pingan.e.a.b.ks;

import org.json.JSONException;

/**
 * 获取所有关注的医生列表
 */
class NetManager$263 implements Runnable {
	final NetManager netManager;
	final ie request;
	final OnResponseListener listener;

	NetManager$263(NetManager netManager, ie request,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onResponseListener;
	}

	public void run() {
		if (this.request.getResponse() != null) {
			DoctorRelationList result;
			try {
				result = DoctorRelationList.deserialize(this.request
						.getResponse().a());
			} catch (org.json.JSONException e) {
				if (this.listener != null) {
					// A JSONException ends run after this 4097 callback, so the return-code
					// branches below never run for that request.
					this.listener.onComplete(false, null, 4097, e.getMessage());
				}
				e.printStackTrace();
				return;
			}
			if (this.request.getReturnCode() == 0) {
				if (this.listener != null) {
					this.listener.onComplete(true, result, 0, null);
				}
				return;
			} else if (this.listener != null) {
				// On a nonzero code the decoded list is still passed. For example, code 5 gives
				// onComplete(false, list, 5, message).
				this.listener.onComplete(false, result, this.request.getReturnCode(),
						this.request.getReturnMessage());
				return;
			} else {
				return;
			}
		}
		if (this.listener != null) {
			this.listener.onComplete(false, null, this.request.getReturnCode(),
					this.request.getReturnMessage());
		}
	}
}
