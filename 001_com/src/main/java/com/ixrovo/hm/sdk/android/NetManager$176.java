/*
 * Fetches one group by id through the manager's inner get-group routine when run. Any exception
 * thrown there goes to the manager's request-exception handler along with the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGroupListener;

class NetManager$176 implements Runnable {
	final NetManager this$0;
	final long groupId;
	final OnGetGroupListener lsn;

	NetManager$176(NetManager manager, long groupId, OnGetGroupListener listener) {
		this$0 = manager;
		this.groupId = groupId;
        lsn = listener;
    }

	@Override
	public void run() {
		try {
			this$0.doGetGroupInner(groupId, lsn);
        } catch (Exception exception) {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
