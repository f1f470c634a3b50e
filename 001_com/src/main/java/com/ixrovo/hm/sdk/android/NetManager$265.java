/*
 * Reports a be request's result as an OperationInfo. If a response exists, it is decoded first. A
 * decode error yields code 4097; otherwise return code 0 is success and any other code is failure.
 * A missing response is reported as a failure carrying the request's return code and message. Each
 * callback checks the listener for null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.be;
import com.pingan.e.a.b.bo;

import org.json.JSONException;

class NetManager$265 implements Runnable {
	final NetManager netManager;
	final be request;
	final OnResponseListener listener;

	NetManager$265(NetManager netManager, be request,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onResponseListener;
	}

	public void run() {
		if (this.request.getResponse() != null) {
			OperationInfo result;
			try {
				result = OperationInfo.deserialize(this.request.getResponse()
						.a());
			} catch (JSONException e) {
				if (this.listener != null) {
					// Returns right after this callback, so a malformed response never reaches the
					// return-code check.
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
				// Failure still carries the decoded OperationInfo alongside the server code and
				// message.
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
