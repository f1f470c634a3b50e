/*
 * Runnable that fetches the message list through NetManager.doGetMsgListInner. If that throws,
 * handlerRequestException gets the exception and listener, and the trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetMyMsgListListener;

class MsgListTask implements Runnable {
    final NetManager netManager;
    final OnGetMyMsgListListener listener;

    MsgListTask(NetManager netManager, OnGetMyMsgListListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetMsgListInner(listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }

    }
}
