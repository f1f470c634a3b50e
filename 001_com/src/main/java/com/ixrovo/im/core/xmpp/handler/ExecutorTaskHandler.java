package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsExecutorTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * Runs executor tasks (queue operations) at once on the caller's thread.
 */
public class ExecutorTaskHandler extends AbsTaskHandler {

    public ExecutorTaskHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsExecutorTask;
    }

    @Override
    public boolean handle(AbsTask task) {
        ((AbsExecutorTask) task).execute(executor);
        return true;
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.EXECUTOR.ordinal();
    }
}
