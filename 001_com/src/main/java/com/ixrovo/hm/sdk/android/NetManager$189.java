/*
 * Parses a group-history response into a group message list and reports it to the listener. If
 * parsing throws, it reports code 4097 with the parse error's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GroupMessageList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.protocol.api.request.GetGroupHistoryMessageRequest;
import com.pingan.protocol.api.response.GroupMessageListResponse;

import org.json.JSONException;

class NetManager$189
 implements Runnable {
	final NetManager this$0;
	final GetGroupHistoryMessageRequest req;
	final OnResponseListener lsn;

	NetManager$189(NetManager manager, GetGroupHistoryMessageRequest request, OnResponseListener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        GroupMessageList groupMessageList = null;
        // With no response, the list stays null and success is still reported.
        if (req.getResponse() != null) {
            try {
                groupMessageList = GroupMessageList.deserialize(req.getResponse().getData());
            } catch (JSONException ex) {
            	if (lsn != null)
                lsn.onComplete(false, null, 4097, ex.getMessage());
                ex.printStackTrace();
                // The return keeps the success callback below from running after the failure has
                // been reported.
                return;
            }
        }
        if (lsn != null)
        lsn.onComplete((true), groupMessageList, 0, null);
    }
}
