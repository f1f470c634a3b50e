package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsSwitchHandler;
import com.ixrovo.im.core.xmpp.task.ClearQueueTask;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;

/**
 * Switching IM off empties the task queue.
 */
public class ImExecutorSwitchHandler extends AbsSwitchHandler {

    @Override
    public void onSwitchOff() {
        ImExecutor.getInstance().submit(new ClearQueueTask());
    }

    @Override
    public int getPriorityLevel() {
        return 0;
    }
}
