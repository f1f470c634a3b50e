/*
 * Delivers a failed is-full-with-group request to its listener when run, passing the request's own
 * return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnIsFullWithGroupListener;
import com.pingan.protocol.api.request.IsFullWithGroupRequest;

class NetManager$172 implements Runnable {
	final NetManager this$0;
	final OnIsFullWithGroupListener lsn;
    final IsFullWithGroupRequest req;

	NetManager$172(NetManager manager, OnIsFullWithGroupListener listener, IsFullWithGroupRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// Both boolean arguments are false on this path, so the result value carries no answer. A
		// null listener skips the call.
		if (lsn != null)
        lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
    }
}
