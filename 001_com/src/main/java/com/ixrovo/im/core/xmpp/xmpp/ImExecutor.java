/*
 * Routes each submitted task through a fixed set of handlers and exposes the IM handler's queue.
 * submit walks the handlers from the highest priority level down. The queue, removal, running and
 * busy calls all delegate to the handler registered at the IM priority.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.handler.CloseStatusHandler;
import com.ixrovo.im.core.xmpp.handler.ExecutorTaskHandler;
import com.ixrovo.im.core.xmpp.handler.ImTaskHandler;
import com.ixrovo.im.core.xmpp.handler.SingleTaskHandler;
import com.ixrovo.im.core.xmpp.interf.IImExecutor;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

import java.util.ArrayList;
import java.util.List;

public class ImExecutor implements IImExecutor, ITaskHandlerExecutor {

    private ImExecutor() {}

    /**
     * Each handler gets this executor so it can call back into it; the order of this list does not
     * matter, because submit and getImHandler key the handlers by priority level.
     */
    private List<AbsTaskHandler> handlers = new ArrayList<AbsTaskHandler>() {
        {
            add(new ExecutorTaskHandler(ImExecutor.this));
            add(new CloseStatusHandler(ImExecutor.this));
            add(new ImTaskHandler(ImExecutor.this));
            add(new SingleTaskHandler(ImExecutor.this));
        }
    };

    private static final ImExecutor instance = new ImExecutor();

    private static final String logTag = "ImExecutor";

    @Override
    public boolean isQueueEmpty() {
        return getQueueSize() == 0;
    }

    @Override
    public boolean isRunning() {
        return getImHandler().isRunning();
    }

    @Override
    public int getQueueSize() {
        return getImHandler().getQueueSize();
    }

    @Override
    public void clearQueue() {
        getImHandler().clearQueue();
    }

    @Override
    public synchronized void submit(AbsTask task) {
        // Logged at level 1, so it reaches the log file only when the configured level is at least
        // 1.
        ImLog.logAtLevel(logTag, "add = " + task.getName(), 1);

        // 按优先级降序遍历handler，直到有handler处理该任务
        SparseArray<AbsTaskHandler> handlers = ImCoreConst.toSparseArray(this.handlers);
        // The sparse array is rebuilt on every submit. The loop stops at the first handler that
        // can handle the task and returns true from handle; a handler that returns false passes
        // the task on to lower levels.
        for (int idx = handlers.size() - 1; idx >= 0; idx--) {
            AbsTaskHandler handler = handlers.valueAt(idx);
            if (handler.canHandle(task)) {
                if (handler.handle(task)) {
                    break;
                }
            }
        }
    }

    @Override
    public boolean isBusy() {
        return getImHandler().isBusy();
    }

    // 通过handler操作队列

    private ImTaskHandler getImHandler() {
        // The cast requires the handler whose level equals the IM ordinal to be an ImTaskHandler;
        // if no handler has that level, the result is null.
        return (ImTaskHandler) ImCoreConst.getByPriority(handlers, AbsTaskHandler.EHandlerPriority.IM.ordinal());
    }

    @Override
    public boolean removeTask(int taskId) {
        return getImHandler().removeTask(taskId);
    }

    /**
     * Callers get only the IImExecutor view of the singleton.
     */
    public static IImExecutor getInstance() {
        return instance;
    }
}
