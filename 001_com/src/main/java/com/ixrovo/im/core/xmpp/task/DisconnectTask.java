/*
 * Task that disconnects the XMPPClient singleton if it is connected and then signals WaitManager
 * with type 0. It reports itself as blocking and is ranked by the DISCONNECT priority ordinal.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.xmpp.ImLog;
import com.ixrovo.im.core.xmpp.xmpp.WaitManager;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * 断开连接的task
 */
public class DisconnectTask extends AbsImTask {

    private static final String TAG = DisconnectTask.class.getSimpleName();

    @Override
    public void perform() {

        // When already disconnected, the signal is still sent before returning, so type 0 is
        // notified on both paths.
        if (!XMPPClient.getInstance().isConnected()) {
            //先行判断,就是已经处于非连接状态,提前跳过
            WaitManager.getInstance().notifyType(0);
            return;
        }

        // Logs the current thread id to show which worker thread ran the disconnect.
        ImLog.log(TAG, "disconnect start, thread id = " + Thread.currentThread().getId());
        XMPPClient.getInstance().disconnect();
        WaitManager.getInstance().notifyType(0);
        ImLog.log(TAG, "disconnect end");
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public String getName() {
        return "disconnect";
    }

    @Override
    public int getPriority() {
        return AbsImTask.ETaskPriority.DISCONNECT.ordinal();
    }
}
