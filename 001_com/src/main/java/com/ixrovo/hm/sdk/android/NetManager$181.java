/*
 * Reports a failed join-temp-group request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;
import com.pingan.protocol.api.request.JoinTempGroupRequest;

class NetManager$181 implements Runnable {
	final NetManager this$0;
	final OnJoinTempGroupListener lsn;
    final JoinTempGroupRequest req;

	NetManager$181(NetManager manager, OnJoinTempGroupListener listener, JoinTempGroupRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// Passes false for both boolean arguments with the request's return code and message. It
		// does nothing for a null listener.
		if (lsn != null)
			lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
    }
}
