/*
 * Loads chat history with one user when run, passing the stored user id, message id and limit size
 * to the manager's inner chat-history routine.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$182 implements Runnable {
	final NetManager this$0;
	final long toUserId;
	final long msgId;
	final int limitSize;
	final OnResponseListener lsn;

	NetManager$182(NetManager manager, long toUserId, long msgId, int limitSize, OnResponseListener listener) {
		this$0 = manager;
		this.toUserId = toUserId;
		this.msgId = msgId;
		this.limitSize = limitSize;
        lsn = listener;
    }

	@Override
	public void run() {
		try {
			this$0.doGetChatHistoryMessageInner(toUserId, msgId, limitSize, lsn);
       } catch (Exception exception) {
           // Exceptions reach the manager's handler together with the listener, and the stack
           // trace is printed afterwards.
           this$0.handlerRequestException(exception, lsn);
           exception.printStackTrace();
       }
   }
}
