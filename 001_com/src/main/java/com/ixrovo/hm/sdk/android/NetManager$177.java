/*
 * Turns a get-group response into a group object and reports it to the listener. If parsing fails,
 * it reports the failure instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DiabloGroupDO;
import com.ixrovo.hm.sdk.android.listener.OnGetGroupListener;
import com.pingan.protocol.api.request.GetGroupRequest;
import com.pingan.protocol.api.response.DiabloGroupResponse;

import org.json.JSONException;

class NetManager$177 implements Runnable {
	final NetManager this$0;
	final OnGetGroupListener lsn;
    final GetGroupRequest req;

	NetManager$177(NetManager manager, GetGroupRequest request, OnGetGroupListener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        DiabloGroupDO diabloGroup = null;
        // With no response object, parsing is skipped and the listener still gets success with a
        // null group.
        if (req.getResponse() != null) {
            try {
                diabloGroup = DiabloGroupDO.deserialize(req.getResponse().getData());
            } catch (JSONException ex) {
            	// 4097: the response could not be parsed
            	if (lsn != null)
                lsn.onComplete(false, null, 4097, ex.getMessage());
                ex.printStackTrace();
                // Returning here keeps the success callback below from firing after a failure has
                // already been reported.
                return;
            }
        }
        if (lsn != null)
        	lsn.onComplete((true), diabloGroup, 0, null);
    }
}
