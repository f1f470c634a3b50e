/*
 * Runnable template whose run calls onPrepare and then execute, does nothing if already cancelled,
 * and skips onFinish if cancelled while execute ran.
 */
package com.ixrovo.mensesrecord.data;

public abstract class PeriodTask implements Runnable {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        if (!cancelled) {// 执行前未被取消
            onPrepare();
            execute();
            // 执行中取消不触发finish
            if (!cancelled) {
                onFinish();
            }
        }
    }

    public void onPrepare() {

    }

    public void onFinish() {

    }

    public abstract void execute();
}
