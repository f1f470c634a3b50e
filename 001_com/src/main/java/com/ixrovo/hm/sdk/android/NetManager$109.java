/*
 * Runnable that submits a suggestion. It builds a request from the phone number and content, sends
 * it through sendRequest with the manager's API context, reads the request's return code and posts
 * the outcome to the handler.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSubmitSuggestListener;
import com.pingan.e.a.a.fx;
import com.pingan.e.b.c_2;

class NetManager$109 implements Runnable {
	final NetManager manager;
	final String phoneNum;
	final String content;
	final OnSubmitSuggestListener listener;

	NetManager$109(NetManager manager, String phoneNum, String content, OnSubmitSuggestListener listener) {
		this.manager = manager;
		this.phoneNum = phoneNum;
		this.content = content;
		this.listener = listener;
	}

	public void run() {
		try {
			fx request = new fx(this.phoneNum, this.content);
			this.manager.sendRequest(this.manager.mApiContext,
					new c_2[] { request });
			// Return code 0 means success and posts NetManager$109$1; any other code posts
			// NetManager$109$2 with the request.
			if (request.getReturnCode() == 0)
				this.manager.mHandler
						.post(new NetManager$109$1(this));
			else
				this.manager.mHandler
						.post(new NetManager$109$2(this, request));
		} catch (Exception e) {
			this.manager.handlerRequestException(e,
					this.listener);
			e.printStackTrace();
		}
	}
}
