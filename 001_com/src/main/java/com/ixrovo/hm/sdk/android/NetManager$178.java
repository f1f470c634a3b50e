/*
 * Reports a failed get-group request to its listener when run, with a null group and the request's
 * own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGroupListener;
import com.pingan.protocol.api.request.GetGroupRequest;

class NetManager$178 implements Runnable {
	final NetManager this$0;
	final OnGetGroupListener lsn;
    final GetGroupRequest req;

	NetManager$178(NetManager manager, OnGetGroupListener listener, GetGroupRequest request) {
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
