/*
 * Loads group message history when run, passing the stored group id, message id and limit size to
 * the manager's inner group-history routine.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$188
 implements Runnable {
	final NetManager this$0;
	final long groupId;
	final long msgId;
	final int limitSize;
	final OnResponseListener lsn;

	NetManager$188(NetManager manager, long groupId, long msgId, int limitSize, OnResponseListener listener) {
		this$0 = manager;
		this.groupId = groupId;
		this.msgId = msgId;
		this.limitSize = limitSize;
        lsn = listener;
    }

	@Override
	public void run() {
		try {
			this$0.doGetGroupHistoryMessageInner(groupId, msgId, limitSize, lsn);
        } catch (Exception exception) {
            // Any exception goes to the manager's handler along with the listener, and its stack
            // trace is printed afterwards.
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
