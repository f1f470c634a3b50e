/*
 * Executor task that, when run, empties the pending queue of the ITaskHandlerExecutor it is handed
 * by calling clearQueue, and is labelled "clear queue".
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsExecutorTask;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

public class ClearQueueTask extends AbsExecutorTask {

    @Override
    public void execute(ITaskHandlerExecutor executor) {
        executor.clearQueue();
    }

    @Override
    public String getName() {
        return "clear queue";
    }
}
