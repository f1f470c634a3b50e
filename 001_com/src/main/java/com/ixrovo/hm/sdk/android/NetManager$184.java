/*
 * Reports a failed chat-history request to its listener when run, with a null result and the
 * request's own return code and message. A null listener turns the run into a no-op.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GetChatHistoryMessageRequest;

class NetManager$184 implements Runnable {
	final NetManager this$0;
	final OnResponseListener lsn;
    final GetChatHistoryMessageRequest req;

	NetManager$184(NetManager manager, OnResponseListener listener, GetChatHistoryMessageRequest request) {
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
