/*
 * Runnable that logs a fixed info line and then completes an optional bind-doctor listener with
 * success, the captured isOk flag as the result, and code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnDoBindDoctorLisener;
import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;

class NetManager$12 implements Runnable {
	final NetManager manager;
	final OnDoBindDoctorLisener listener;
	final boolean isOk;

	NetManager$12(NetManager manager, OnDoBindDoctorLisener listener, boolean isOk) {
		this.manager = manager;
		this.listener = listener;
		this.isOk = isOk;
	}

	public void run() {
		HarwkinLogUtil.info("doBindDoctorInner post");
		if (this.listener != null)
			this.listener.onComplete(true, this.isOk, 0, null);
	}
}
