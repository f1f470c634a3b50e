/*
 * Decodes an fs request's response into a SystemTaskInfoList and reports it. A null response still
 * yields success with a null list. The return code is not examined.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SystemTaskInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetSystemTaskInfoListListener;
import com.pingan.e.a.a.fs;
import com.pingan.e.a.b.ie;

import org.json.JSONException;

class NetManager$27 implements Runnable {
	final NetManager netManager;
	final fs request;
	final OnGetSystemTaskInfoListListener listener;

	NetManager$27(NetManager netManager, fs request,
			OnGetSystemTaskInfoListListener onGetSystemTaskInfoListListener) {
		this.netManager = netManager;
		this.request = request;
		this.listener = onGetSystemTaskInfoListListener;
	}

	public void run() {
		SystemTaskInfoList result = null;
		if (this.request.getResponse() != null) {
			try {
				result = SystemTaskInfoList.deserialize(
						this.request.getResponse().a());
			} catch (JSONException e) {
				// A decode failure is not reported from here. A NetManager$27$1 is posted to
				// netManager.mHandler to deliver the 4097 callback, and run returns so no success
				// callback follows.
				netManager.mHandler.post(new NetManager$27$1(this, e));
				e.printStackTrace();
				return;
			}
		}
		if (this.listener != null) {
			this.listener.onComplete(true, result, 0, null);
		}
	}
}
