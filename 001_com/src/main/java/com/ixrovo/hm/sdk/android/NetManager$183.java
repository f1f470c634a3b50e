/*
 * Parses a chat-history response into a message array object and reports it to the listener. If
 * parsing throws, it reports code 4097 with the parse error's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatMessageDOArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GetChatHistoryMessageRequest;
import com.pingan.protocol.api.response.ChatMessageListResponse;

import org.json.JSONException;

class NetManager$183 implements Runnable {
	final NetManager this$0;
	final GetChatHistoryMessageRequest req;
	final OnResponseListener lsn;

	NetManager$183(NetManager manager, GetChatHistoryMessageRequest request, OnResponseListener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        ChatMessageDOArrayResp chatMessageResp = null;
        // A missing response skips parsing, and the listener then gets success with a null result.
        if (req.getResponse() != null) {
            try {
                chatMessageResp = ChatMessageDOArrayResp.deserialize(req.getResponse().getData());
            } catch (JSONException ex) {
            	if (lsn != null)
            		lsn.onComplete(false, null, 4097, ex.getMessage());
                ex.printStackTrace();
                // The early return stops the success callback from also firing after the failure
                // callback.
                return;
            }
        }
        if (lsn != null)
        lsn.onComplete((true), chatMessageResp, 0, null);
    }
}
