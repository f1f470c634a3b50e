/*
 * Loads chat history with one user in a given direction when run. It passes the stored user id,
 * message id, direction and limit size to the manager's inner routine.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$185
 implements Runnable {
	final NetManager this$0;
	final long toUserId;
	final long msgId;
	final int direction;
	final int limitSize;
	final OnResponseListener lsn;

	NetManager$185(NetManager manager, long toUserId, long msgId, int direction, int limitSize, OnResponseListener listener) {
		this$0 = manager;
		this.toUserId = toUserId;
		this.msgId = msgId;
		this.direction = direction;
		this.limitSize = limitSize;
        lsn = listener;
    }

	@Override
	public void run() {
		try {
			this$0.doGetChatHistoryMessageWithDirectionInner(toUserId, msgId, direction, limitSize, lsn);
        } catch (Exception exception) {
            // The handler gets the listener as well as the exception, and the stack trace is
            // printed afterwards.
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
