/*
 * Reports a failed directional chat-history request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GetChatHistoryMessageWithDirectionRequest;

class NetManager$187 implements Runnable {
	final NetManager this$0;
	final OnResponseListener lsn;
    final GetChatHistoryMessageWithDirectionRequest req;

	NetManager$187(NetManager manager, OnResponseListener listener, GetChatHistoryMessageWithDirectionRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// The result is null, and the code and message come from the request. Nothing happens for
		// a null listener.
		if (lsn != null)
			lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }
}
