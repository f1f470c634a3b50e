/*
 * Reports NetManager's groupList to the listener as a success. It makes no request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetMyMsgListListener;

class MsgListGroupTask implements Runnable {
    final NetManager netManager;
    final OnGetMyMsgListListener listener;

    MsgListGroupTask(NetManager netManager, OnGetMyMsgListListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            // groupList is read when the task runs, not when it is built, so it reflects any
            // change made in between.
            listener.onComplete(true, netManager.groupList, null, 0, null);
        }
    }
}
