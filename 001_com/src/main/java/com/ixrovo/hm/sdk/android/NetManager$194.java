/*
 * Fetches the detail of one health tip by message id through the manager's inner routine when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetHealthTipDetailListener;

class NetManager$194 implements Runnable {
	final NetManager this$0;
	final long messageId;
	final OnGetHealthTipDetailListener lsn;

	NetManager$194(NetManager manager, long messageId, OnGetHealthTipDetailListener listener) {
		this$0 = manager;
		this.messageId = messageId;
        lsn = listener;
    }

	@Override
	public void run() {
        try {
            this$0.doGetHealthTipDetailInner(messageId, lsn);
        } catch (Exception exception) {
            // Exceptions go to the manager's handler together with the listener, and the stack
            // trace is printed only afterwards.
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }
}
