package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.interf.IPriority;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * One stage of the ImExecutor: the executor offers each task to its handlers, highest priority first.
 */
public abstract class AbsTaskHandler implements IPriority {

    /**
     * Ordinals are the handler priorities (higher is asked first).
     */
    public enum EHandlerPriority {
        SINGLE,
        IM,
        CLOSE_STATUS,
        EXECUTOR
    }

    protected final ITaskHandlerExecutor executor;

    public AbsTaskHandler(ITaskHandlerExecutor executor) {
        this.executor = executor;
    }

    public abstract boolean canHandle(AbsTask task);

    /**
     * @return true when the task is taken (no lower handler sees it)
     */
    public abstract boolean handle(AbsTask task);

    public abstract int getPriority();

    @Override
    public int getPriorityLevel() {
        return getPriority();
    }
}
