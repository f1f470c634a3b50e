package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;
import com.ixrovo.im.core.xmpp.xmpp.ImLog;

import java.util.Iterator;
import java.util.PriorityQueue;

/**
 * Queues IM tasks and runs them one at a time on its own worker thread, highest priority first
 * (first come first served within one priority).
 */
public class ImTaskHandler extends AbsTaskHandler {

    private static final String TAG = "ImTaskHandler";

    private final PriorityQueue<AbsImTask> queue = new PriorityQueue<>(11, (a, b) -> {
        if (a.getPriority() != b.getPriority()) {
            return b.getPriority() - a.getPriority();
        }
        return a.getId() - b.getId();
    });

    private Thread worker;
    private volatile AbsImTask running;

    public ImTaskHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsImTask;
    }

    @Override
    public synchronized boolean handle(AbsTask task) {
        queue.add((AbsImTask) task);
        if (worker == null) {
            worker = new Thread(this::loop, "im-task");
            worker.start();
        } else {
            notifyAll();
        }
        return true;
    }

    private void loop() {
        while (true) {
            AbsImTask task;
            synchronized (this) {
                task = queue.poll();
                if (task == null) {
                    worker = null;
                    return;
                }
                running = task;
            }
            try {
                ImLog.logAtLevel(TAG, "perform = " + task.getName(), 1);
                task.perform();
            } catch (Throwable e) {
                ImLog.log(TAG, "task " + task.getName() + " failed: " + e);
            } finally {
                running = null;
            }
        }
    }

    public boolean isRunning() {
        return running != null;
    }

    public synchronized int getQueueSize() {
        return queue.size();
    }

    /**
     * Drops the waiting tasks but the blocking ones: ImCore.stop queues its disconnect just before
     * the switch-off clears the queue.
     */
    public synchronized void clearQueue() {
        for (Iterator<AbsImTask> it = queue.iterator(); it.hasNext(); ) {
            if (!it.next().isBlocking()) {
                it.remove();
            }
        }
    }

    public synchronized boolean removeTask(int taskId) {
        for (Iterator<AbsImTask> it = queue.iterator(); it.hasNext(); ) {
            if (it.next().getId() == taskId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Busy while a task runs or tasks wait.
     */
    public synchronized boolean isBusy() {
        return running != null || !queue.isEmpty();
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.IM.ordinal();
    }
}
