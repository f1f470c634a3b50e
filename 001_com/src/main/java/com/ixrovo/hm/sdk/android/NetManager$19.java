/*
 * Reports a failed user-profile request to its listener when run, with a null profile and the
 * request's own return code and message. A null listener makes the run a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.pingan.protocol.api.request.GetUserProfileRequest;

class NetManager$19 implements Runnable {
	final NetManager this$0;
	final OnGetUserProfileLisener lsn;
    final GetUserProfileRequest req;

	NetManager$19(NetManager manager, OnGetUserProfileLisener listener, GetUserProfileRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }
}
