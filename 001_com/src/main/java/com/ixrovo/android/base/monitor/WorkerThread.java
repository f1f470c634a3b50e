package com.ixrovo.android.base.monitor;

import com.ixrovo.android.apm.core.ApplicationLifeObserver;

import java.util.ArrayList;

/**
 * 工作线程，处理apm日志任务
 */
class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";
    private boolean shouldExit;
    private Object mLock = new Object();

    private ArrayList<ApmLogTask> mApmTasks = new ArrayList<>();
    private OnlineWriter mOnlineWriter;
    /**
     * Counts only action-1 entries that carry data; never reset.
     */
    private long mTotalCount;

    public WorkerThread(JKApmAgentImpl jkApmAgent) {
        mOnlineWriter = new OnlineWriter(jkApmAgent);
        mTotalCount = 0;
    }

    /**
     * Enqueues the specified task for execution
     * on the worker thread and wakes up the worker thread
     * if necessary.
     *
     * @param task the task to run
     */
    public void enqueue(ApmLogTask task) {
        if (task == null) {
            throw new IllegalArgumentException("task must not be null");
        }
        synchronized (mLock) {
            mApmTasks.add(task);
            // Wakes guardedRun if it is blocked in mLock.wait().
            mLock.notifyAll();
        }
    }

    /**
     * Requests the worker thread to exit.
     */
    public void requestExit() {
        synchronized (mLock) {
            // The exit flag is checked before the queue, so tasks still queued are not run.
            shouldExit = true;
            mLock.notifyAll();
        }
    }

    @Override
    public void run() {
        setName("Workthread-" + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // Treat this the same as if the thread were asked to exit.
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Consumes tasks from the queue for execution until asked to quit.
     */
    private void guardedRun() throws InterruptedException {
        ApmLogTask task;

        shouldExit = false;
        for (; ; ) {
            synchronized (mLock) {
                // Look for an action to execute.  If there isn't one, sleep.
                for (; ; ) {
                    if (shouldExit) {
                        return;
                    }
                    if (!mApmTasks.isEmpty()) {
                        // Removing index 0 keeps tasks in FIFO order.
                        task = mApmTasks.remove(0);
                        break;
                    }
                    mLock.wait();
                }
            }
            // Process request
            if(task != null) {
                // Runs outside the lock, so enqueue does not block while a batch is written.
                processApmTask(task);
                // Returned to the cache after processing; the task must not be used after this.
                ApmLogTaskCache.getInstance().push(task);
            }
        }
    }

    /**
     * 处理apm任务
     * @param task
     */
    private void processApmTask(ApmLogTask task) {
        int action = task.getAction();

        ApmLogData apmData = task.getApmData();
        if (action == 1) {// 写入apmData
            if(apmData != null) {
                mTotalCount ++;
                // Entries 1 to 31 are only buffered. From the 32nd on, a background app forces an
                // immediate send.
                if (mTotalCount < 32) { // 前32条不强制发送
                    mOnlineWriter.writeApmData(apmData, false);
                } else {
                    boolean isForeground = ApplicationLifeObserver.getInstance().isForeground();// 判断当前应用是否在前台
                    mOnlineWriter.writeApmData(apmData, !isForeground);
                }
            }
        } else if (action == 3) {// 清理
            if(apmData == null) {
                // A cleanup without data flushes only while fewer than 16 entries have been
                // written; later it does nothing.
                if (mTotalCount < 16) {
                    mOnlineWriter.flushAll();
                }
            } else {
                // A cleanup carrying data writes it and sends at once.
                mOnlineWriter.writeApmData(apmData, true);
            }
        }
    }
}
