/*
 * Runs queued startup tasks one at a time, in the order they were added, from a bounded queue of
 * 20. `start()` begins the chain once; each task then calls back into this manager when it
 * completes. A failure calls `runNextTask()`, which moves to the next queued task, and a success
 * calls `clearTasks()`, which empties the queue so no later task runs. The lazily created
 * singleton and its `currentTask` field are shared by every task that reports back here.
 */
package com.pingan.papd.health.homepage.widget.healthstartup;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 首页启动任务管理类
 */

public class HealthStartupManage {

    /**
     * Capacity 20; `offer` returns false instead of blocking when the queue is full.
     */
    private LinkedBlockingQueue<StartupTask> taskQueue;
    private StartupTask currentTask;
    private static HealthStartupManage instance;
    /**
     * Makes `start()` a one-shot until `clearTasks()` resets it, so a repeated start doesn't
     * launch a second task while the chain is in progress.
     */
    private boolean started = false;

    public static synchronized HealthStartupManage getInstance() {
        if (null == instance) {
            instance = new HealthStartupManage();
        }
        return instance;
    }

    HealthStartupManage() {
        int qSize = 20;
        taskQueue = new LinkedBlockingQueue<>(qSize);
    }

    public boolean addTask(StartupTask task) {
        // Duplicates are judged with `equals`; re-adding a task that is still queued returns false
        // and leaves the queue unchanged.
        if (taskQueue == null || taskQueue.contains(task)) {
            return false;
        }
        // `markWaiting` leaves a RUNNING task as RUNNING, so re-adding the current task doesn't
        // reset its state.
        task.markWaiting();
        return taskQueue.offer(task);
    }

    public void clearTasks() {
        taskQueue.clear();
        started = false;
        currentTask = null;
    }

    private StartupTask pollTask() {
        if (null != taskQueue) {
            return taskQueue.poll();
        }
        return null;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            runNextTask();
        }
    }

    public void runNextTask() {
        if (null == taskQueue) {
            clearTasks();
            return;
        }
        // A current task that is neither RUNNING nor FINISHED disagrees with the manager's view,
        // so the whole chain is dropped instead of advancing.
        if (currentTask != null && !currentTask.isRunning() && !currentTask.isFinished()) {
            // task的状态与manager的不一致
            clearTasks();
            return;
        }
        StartupTask task = pollTask();
        currentTask = task;
        if (null != currentTask) {
            currentTask.markRunning();
            currentTask.execute();
        } else {
            // An empty queue ends the chain and resets `started`, so `start()` works again after
            // new tasks are added.
            clearTasks();
        }
    }
}
