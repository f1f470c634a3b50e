/*
 * Reports a failed exit-group request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnExitGroupListener;
import com.pingan.protocol.api.request.ExitGroupRequest;

class NetManager$175 implements Runnable {
	final NetManager this$0;
	final OnExitGroupListener lsn;
    final ExitGroupRequest req;

	NetManager$175(NetManager manager, OnExitGroupListener listener, ExitGroupRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// Both boolean arguments are false, and the code and message come straight from the
		// request. A null listener skips the call.
		if (lsn != null)
        lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
    }
}
