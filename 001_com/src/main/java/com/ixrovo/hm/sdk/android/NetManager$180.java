/*
 * Reports a successful join-temp-group request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;
import com.pingan.protocol.api.request.JoinTempGroupRequest;
import com.pingan.protocol.api.response.BoolResponse;

class NetManager$180 implements Runnable {
	final NetManager this$0;
	final OnJoinTempGroupListener lsn;
    final JoinTempGroupRequest req;

	NetManager$180(NetManager manager, OnJoinTempGroupListener listener, JoinTempGroupRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// The listener gets true, the boolean value from the response, code 0 and a null message.
		// With a null listener, the response is never read and nothing is called.
		if (lsn != null)
        lsn.onComplete((true), (req.getResponse().value), 0, null);
    }
}
