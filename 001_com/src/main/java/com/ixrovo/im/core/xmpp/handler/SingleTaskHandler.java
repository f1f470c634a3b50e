package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;
import com.ixrovo.im.core.xmpp.xmpp.ImLog;

/**
 * Last stage: a task no other handler took is logged and dropped.
 */
public class SingleTaskHandler extends AbsTaskHandler {

    private static final String TAG = "SingleTaskHandler";

    public SingleTaskHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return true;
    }

    @Override
    public boolean handle(AbsTask task) {
        ImLog.log(TAG, "no handler for task: " + task.getName());
        return true;
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.SINGLE.ordinal();
    }
}
