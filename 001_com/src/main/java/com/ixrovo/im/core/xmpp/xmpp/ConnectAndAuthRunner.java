/*
 * Retries connection and authentication on a background worker until the XMPP client reports it is
 * connected and authenticated. start sets a request flag, then either launches a worker on
 * RxJava's io scheduler or interrupts a running one. forceStop clears the flag and sets state 10
 * so the worker leaves its loop. Each worker moves through states 0, 1 and 2. When it finishes or
 * fails, it resets to -1 and relaunches only if start was called meanwhile. State-changing methods
 * are synchronized on the instance, while the worker loop and waitBeforeRetry read runState
 * without the lock.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.task.ConnectAndAuthTask;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ConnectAndAuthRunner {
    private ConnectAndAuthRunner() {
    }

    private final static ConnectAndAuthRunner instance = new ConnectAndAuthRunner();

    public static ConnectAndAuthRunner getInstance() {
        return instance;
    }

    /**
     * Thread of the current worker, recorded by prepareRun so that forceStop and start can
     * interrupt it; null when no worker is recorded.
     */
    private final AtomicReference<Thread> workerThread = new AtomicReference<>();

    // 执行状态：-1 停止(默认)，0 无线程，1 等待，2 循环，10 强制停止
    private AtomicInteger runState = new AtomicInteger(-1);

    /**
     * Set by start and cleared by forceStop and by each worker in prepareRun, so after a run ends,
     * startLoop relaunches only if start was called during that run.
     */
    private AtomicBoolean startRequested = new AtomicBoolean(false);

    public synchronized void forceStop() {
        startRequested.set(false);
        switch (runState.get()) {
            case 0:
                ImLog.log(TAG, "force stop -> run state is no thread, set run state to force stop");
                // In state 0 a worker is scheduled but has no thread yet; with state 10 its
                // setState calls do nothing and its loop exits at once, after which finishRun
                // resets to -1.
                runState.set(10);
                return;
            case 1:
            case 2:
                ImLog.log(TAG, String.format("force stop -> run state is %s, then interrupt it", describeState()));
                // An interrupt during the wait throws and ends the run through the error handler;
                // during the loop the state-10 check ends it.
                runState.set(10);
                interruptThread();
                return;
            case -1:
            case 10:
                ImLog.log(TAG, String.format("force stop -> run state is %s, do nothing", describeState()));
                break;

        }
    }

    // 重置执行状态
    private synchronized void resetState() {
        // With the thread reference cleared, a later interruptThread does nothing.
        workerThread.set(null);
        runState.set(-1);
    }

    // 一个循环任务结束，继续下一次循环
    private synchronized void finishRun() {
        // The reset comes first so the state is -1 whether or not startLoop relaunches.
        resetState();
        startLoop();
    }

    // 记录当前线程对象
    private synchronized void recordCurrentThread() {
        workerThread.set(Thread.currentThread());
    }

    // 中断当前线程
    private synchronized void interruptThread() {
        if (workerThread.get() == null) {
            return;
        }
        workerThread.get().interrupt();
    }

    private final static String TAG = "Runner";

    // 任务队列忙碌且已连接时返回true
    private boolean canConnect() {
        // True only when the executor reports busy and the client is connected; waitBeforeRetry
        // waits in exactly that case.
        return ImExecutor.getInstance().isBusy() && XMPPClient.getInstance().isConnected();
    }

    // 满足条件且非强制停止时，等待唤醒或超时
    private void waitBeforeRetry() throws InterruptedException {
        if (!canConnect()) return;
        if (runState.get() == 10) return;
        ImLog.log(TAG, "wait");
        // Blocks on WaitManager type 0 until notifyType(0) or 300000 ms (five minutes) pass; an
        // interrupt here throws out of the worker.
        WaitManager.getInstance().waitForType(0, RETRY_DELAY_CEIL);
    }

    // 开始运行前的状态检测
    private synchronized void prepareRun() {
        // After forceStop the thread is not recorded, so interruptThread leaves it alone.
        if (runState.get() == 10) {
            return;
        }
        recordCurrentThread();
        startRequested.set(false);
    }

    // 设置状态
    private synchronized void setState(int state) {
        // Once the state is 10 it stays until resetState, so the worker cannot overwrite a force
        // stop.
        if (runState.get() == 10) {
            return;
        }
        runState.set(state);
    }

    // 开始下一次循环任务
    private synchronized void startLoop() {
        // 只有在请求状态下，才进行下一次循环任务
        if (!startRequested.get()) return;

        // Set before scheduling, so a start that arrives before the worker thread runs sees state
        // 0 and only logs.
        runState.set(0);

        // The single emitted item moves the work onto an io scheduler thread; an exception thrown
        // by the work, such as InterruptedException from the wait, goes to the error handler.
        Observable.just(true)
                // 开启新的线程
                .observeOn(Schedulers.io())
                .subscribe(e -> {
                    // 设置状态：等待
                    setState(1);

                    prepareRun();

                    waitBeforeRetry();

                    // 设置状态：循环
                    setState(2);
                    ImLog.log(TAG, "work-enter-loop");

                    // The pause grows by 5000 ms per attempt: the sleeps are 5 s, 10 s, 15 s and
                    // so on, with no upper bound.
                    int count = 0;
                    int step = 5 * 1000;
                    while (!XMPPClient.getInstance().isConnectedAndAuthenticated()
                            && !Thread.currentThread().isInterrupted()
                            && runState.get() != 10) {
                        ImExecutor.getInstance().submit(new ConnectAndAuthTask());
                        count += step;

                        ImLog.log(TAG, "work-in-loop, delay: " + count / 1000);

                        // Catching the interrupt clears the flag, so an interrupt only cuts the
                        // current pause short and the loop re-checks its condition; start relies
                        // on this in state 2 to force an immediate retry.
                        try {
                            Thread.sleep(count);
                        }
                        catch (final InterruptedException ignored) {
                        }
                    }

                    finishRun();
                    ImLog.log(TAG, "work-quit-loop");
                }, e -> {
                    // A failed run resets and may relaunch just like a finished one, then logs the
                    // exception with its stack trace.
                    finishRun();
                    StringBuilder sb = new StringBuilder();
                    sb.append("\n").append(e.toString()).append("\n");
                    StackTraceElement[] stackTraceElement = e.getStackTrace();
                    for (StackTraceElement element : stackTraceElement) {
                        sb.append(element.toString()).append("\n");
                    }
                    ImLog.log(TAG, "work: " + "throwable:" + sb.toString());
                });
    }

    /**
     * Returns null for any state outside the five known values.
     */
    private String describeState() {
        String des = null;
        switch (runState.get()) {
            case -1:
                des = "stop";
                break;
            case 0:
                des = "no thread";
                break;
            case 1:
                des = "wait";
                break;
            case 2:
                des = "loop";
                break;
            case 10:
                des = "force stop";
                break;
        }
        return des;
    }

    // 等待超时时间
    private static final long RETRY_DELAY_CEIL = 60 * 1000 * 5;

    // 启动运行
    public synchronized void start() {
        // 应用开启开关关闭，则不进行连接任务
        if (!ImSwitch.getInstance().isEnabled()) {
            // While the application switch is off nothing happens, and the request flag is not
            // set.
            return;
        }
        ImLog.log(TAG, "start ...");
        // The flag is set even when no worker is launched, so a worker that is scheduled or
        // stopping relaunches when it finishes; for example, start during state 10 restarts once
        // the stopped worker reaches finishRun.
        startRequested.set(true);
        switch (runState.get()) {
            case -1:
                ImLog.log(TAG, "start: state stop");
                startLoop();
                return;
            case 2:
                ImLog.log(TAG, "start: state loop");
                interruptThread();
                return;
            case 0:
            case 1:
            case 10:
                ImLog.log(TAG, String.format("start: state %s", describeState()));
        }
    }
}
