/*
 * Parses a last-join-doctor-users response into a simple user info list and reports it to the
 * listener. If parsing throws, it reports code 4097 with the error message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SimpleUserInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetLastJoinDoctorUsersListener;
import com.pingan.protocol.api.request.GetLastJoinDoctorUsersRequest;
import com.pingan.protocol.api.response.SimpleUserInfoListResponse;

import org.json.JSONException;

class NetManager$192 implements Runnable {
	final NetManager this$0;
	final OnGetLastJoinDoctorUsersListener lsn;
    final GetLastJoinDoctorUsersRequest req;

	NetManager$192(NetManager manager, GetLastJoinDoctorUsersRequest request, OnGetLastJoinDoctorUsersListener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        SimpleUserInfoList simpleUserInfoList = null;
        // A missing response skips parsing, so success is reported with a null list.
        if (req.getResponse() != null) {
            try {
                simpleUserInfoList = SimpleUserInfoList.deserialize(req.getResponse().getData());
            } catch (JSONException ex) {
            	if (lsn != null)
                lsn.onComplete(false, null, 4097, ex.getMessage());
                ex.printStackTrace();
                // Returning here stops the success callback from firing after the failure
                // callback.
                return;
            }
        }
        if (lsn != null)
        lsn.onComplete((true), simpleUserInfoList, 0, null);
    }
}
