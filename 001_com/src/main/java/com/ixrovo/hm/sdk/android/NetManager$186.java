/*
 * Parses a directional chat-history response into a message array object and reports it to the
 * listener. If parsing throws, it reports code 4097 with the error message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatMessageDOArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GetChatHistoryMessageWithDirectionRequest;
import com.pingan.protocol.api.response.ChatMessageListResponse;

import org.json.JSONException;

class NetManager$186
 implements Runnable {
	final NetManager this$0;
	final GetChatHistoryMessageWithDirectionRequest req;
	final OnResponseListener lsn;

	NetManager$186(NetManager manager, GetChatHistoryMessageWithDirectionRequest request, OnResponseListener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        ChatMessageDOArrayResp chatMessageResp = null;
        // When the request holds no response, parsing is skipped and the result stays null.
        if (req.getResponse() != null) {
            try {
                chatMessageResp = ChatMessageDOArrayResp.deserialize(req.getResponse().getData());
            } catch (JSONException ex) {
            	if (lsn != null)
            		lsn.onComplete(false, null, 4097, ex.getMessage());
                ex.printStackTrace();
                // Returning here means the listener hears about a parse failure once and never
                // also gets the success call.
                return;
            }
        }
        // This runs after the response check unless parsing failed, with code 0 and the parsed result,
        // which may be null.
        if (lsn != null)
        lsn.onComplete((true), chatMessageResp, 0, null);
    }
}
