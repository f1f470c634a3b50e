/*
 * Decodes an ax request's response into an OperationInfo and reports success with code 0 unless
 * decoding throws. The request's return code is not consulted. A null response produces success
 * with a null result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ax;
import com.pingan.e.a.b.bo;

import org.json.JSONException;

class NetManager$270 implements Runnable {
	final NetManager netManager;
	final ax request;
	final OnResponseListener listener;

	NetManager$270(NetManager netManager, ax request,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onResponseListener;
	}

	public void run() {
		OperationInfo result = null;
		if (this.request.getResponse() != null) {
			try {
				result = OperationInfo.deserialize(this.request.getResponse()
						.a());
			} catch (JSONException e) {
				if (this.listener != null) {
					// Uses the fixed code 4097 and the exception message, then returns so that
					// success is never reported for unreadable data.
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
