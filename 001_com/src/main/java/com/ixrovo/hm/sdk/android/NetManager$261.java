/*
 * Turns a finished request into one listener callback carrying a ConsultingContext. A non-null
 * response is decoded from its a() value, and a return code of 0 then means success. A null
 * response skips decoding and is reported as a failure with the request's own code and message.
 * Every callback is skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.in;
import com.pingan.e.a.b.kh;

import org.json.JSONException;

/**
 * 获取当前咨询上下文信息
 */
class NetManager$261 implements Runnable {
	final NetManager netManager;
	final in request;
	final OnResponseListener listener;

	NetManager$261(NetManager netManager, in request, OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onResponseListener;
	}

	public void run() {
		if (this.request.getResponse() != null) {
			ConsultingContext result;
			try {
				// A decode failure (JSONException) stops the task here, so the return-code checks below are
				// never reached.
				result = ConsultingContext.deserialize(this.request.getResponse()
						.a());
			} catch (org.json.JSONException e) {
				if (this.listener != null) {
					// Decode failures use the fixed code 4097 with the exception text, not the
					// server's return code.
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
				// A nonzero code still passes the decoded context. For example, code 5 gives
				// onComplete(false, context, 5, message).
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
