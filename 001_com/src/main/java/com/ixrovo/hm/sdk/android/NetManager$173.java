/*
 * Runs the exit-group operation for one group id. Any exception it throws goes to the manager's
 * request-exception handler.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnExitGroupListener;

class NetManager$173 implements Runnable {
	final NetManager this$0;
	final long groupId;
	final OnExitGroupListener lsn;

	NetManager$173(NetManager manager, long groupId, OnExitGroupListener listener) {
		this$0 = manager;
		this.groupId = groupId;
        lsn = listener;
    }

	@Override
	public void run() {
		try {
			this$0.doExitGroupInner(groupId, lsn);
        } catch (Exception exception) {
            // The handler receives the listener as well as the exception, and the stack trace is
            // printed only after that.
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
