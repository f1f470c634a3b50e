/*
 * Runs the manager's inner last-join-doctor-users lookup for one room id when run. Exceptions go
 * to the manager's request-exception handler with the listener, and then their stack traces are
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetLastJoinDoctorUsersListener;

class NetManager$191 implements Runnable {
	final NetManager this$0;
	final long roomId;
	final OnGetLastJoinDoctorUsersListener lsn;

	NetManager$191(NetManager manager, long roomId, OnGetLastJoinDoctorUsersListener listener) {
		this$0 = manager;
		this.roomId = roomId;
        lsn = listener;
    }

	@Override
	public void run() {
		try {
			this$0.doGetLastJoinDoctorUsersInner(roomId, lsn);
        } catch (Exception exception) {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
