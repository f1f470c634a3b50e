/*
 * Decodes an au request's response into a ServiceCheck and reports success with code 0 whenever no
 * JSONException occurs. A null response gives success with a null ServiceCheck, because the return
 * code is not checked here.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ServiceCheck;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.au;
import com.pingan.e.a.b.bt;

import org.json.JSONException;

class NetManager$273 implements Runnable {
	final NetManager netManager;
	final au request;
	final OnResponseListener listener;

	NetManager$273(NetManager netManager, au request,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onResponseListener;
	}

	public void run() {
		ServiceCheck result = null;
		if (this.request.getResponse() != null) {
			try {
				result = ServiceCheck.deserialize(this.request.getResponse()
						.a());
			} catch (org.json.JSONException e) {
				if (this.listener != null) {
					// A decode failure reports 4097 with the exception message and returns,
					// skipping the success callback.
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
