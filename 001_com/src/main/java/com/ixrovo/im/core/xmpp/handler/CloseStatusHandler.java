package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;
import com.ixrovo.im.core.xmpp.xmpp.ImLog;
import com.ixrovo.im.core.xmpp.xmpp.ImSwitch;

/**
 * While the IM switch is off, IM tasks are dropped here.
 */
public class CloseStatusHandler extends AbsTaskHandler {

    private static final String TAG = "CloseStatusHandler";

    public CloseStatusHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsImTask && !ImSwitch.getInstance().isEnabled();
    }

    @Override
    public boolean handle(AbsTask task) {
        ImLog.log(TAG, "im switch is off, drop task: " + task.getName());
        return true;
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.CLOSE_STATUS.ordinal();
    }
}
