/*
 * Joins a temporary group by id through the manager's inner join routine when run. Anything it
 * throws goes to the manager's request-exception handler with the listener, and then the stack
 * trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;

class NetManager$179 implements Runnable {
	final NetManager this$0;
	final long groupId;
	final OnJoinTempGroupListener lsn;

	NetManager$179(NetManager manager, long groupId, OnJoinTempGroupListener listener) {
		this$0 = manager;
		this.groupId = groupId;
        lsn = listener;
    }

	@Override
	public void run() {
        try {
            this$0.doJoinTempGroupInner(groupId, lsn);
        } catch (Exception exception) {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
