/*
 * Base for cancellable jobs run as a Runnable: run calls onStart, onExecute and onFinish in that
 * order, does nothing if cancelled beforehand, and skips onFinish if cancelled during onExecute.
 */
package com.pingan.papd.data.period;

public abstract class PeriodTask implements Runnable {
    private boolean cancel;

    public void setCancel() {
        cancel = true;
    }

    public boolean isCancel() {
        return cancel;
    }

    @Override
    public void run() {
        if (!cancel) {
            onStart();
            onExecute();
            if (!cancel) {
                onFinish();
            }
        }
    }

    /**
     * 启动任务的回调
     */
    public void onStart() {

    }

    /**
     * 执行任务的回调
     */
    public abstract void onExecute();

    /**
     * 任务结束的回调
     */
    public void onFinish() {

    }

    /**
     * 停止任务的回调
     */
    public void onStop() {

    }
}
