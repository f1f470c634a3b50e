package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * A task that works on the executor's queue itself (for example ClearQueueTask).
 */
public abstract class AbsExecutorTask extends AbsTask {

    public abstract void execute(ITaskHandlerExecutor executor);
}
