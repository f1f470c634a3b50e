/*
 * Reports a failed last-join-doctor-users request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetLastJoinDoctorUsersListener;
import com.pingan.protocol.api.request.GetLastJoinDoctorUsersRequest;

class NetManager$193 implements Runnable {
	final NetManager this$0;
	final OnGetLastJoinDoctorUsersListener lsn;
    final GetLastJoinDoctorUsersRequest req;

	NetManager$193(NetManager manager, OnGetLastJoinDoctorUsersListener listener, GetLastJoinDoctorUsersRequest request) {
		this$0 = manager;
        lsn = listener;
        req = request;
    }

	@Override
	public void run() {
		// The list argument is null, and the code and message come from the request. A null
		// listener gets no call.
		if (lsn != null)
        lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
    }
}
