/*
 * Reports a failed group-history request to its listener when run, passing a null result with the
 * request's return code and message. The call is skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GetGroupHistoryMessageRequest;

class NetManager$190 implements Runnable {
	final NetManager this$0;
	final OnResponseListener lsn;
    final GetGroupHistoryMessageRequest req;

	NetManager$190(NetManager manager, OnResponseListener listener, GetGroupHistoryMessageRequest request) {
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
