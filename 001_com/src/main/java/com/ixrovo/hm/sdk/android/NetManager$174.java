/*
 * Reports a successful exit-group request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnExitGroupListener;
import com.pingan.protocol.api.request.ExitGroupRequest;
import com.pingan.protocol.api.response.BoolResponse;

class NetManager$174 implements Runnable {
	final NetManager this$0;
	final OnExitGroupListener lsn;
    final ExitGroupRequest req;

	NetManager$174(NetManager manager, OnExitGroupListener listener, ExitGroupRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// Passes true, the boolean value from the response, code 0 and a null message. Nothing
		// happens when the listener is null.
		if (lsn != null)
        lsn.onComplete((true), (req.getResponse().value), 0, null);
    }
}
