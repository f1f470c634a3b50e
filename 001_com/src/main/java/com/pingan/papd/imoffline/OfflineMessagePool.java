/*
 * Runs offline sync jobs one at a time and keeps paging each one until it ends. schedule posts a
 * job to a one-thread executor. The job starts an EmptyThread, calls fetchAndDeliver and joins
 * that thread. The executor therefore stays busy until the page chain fails, including with
 * OffLineFinishException, and calls wakeUp, or until 300 seconds pass. fetchAndDeliver dispatches
 * the TaskInfo, hands each page to MessageReceiver, moves msgId to the page's last id and calls
 * itself again.
 */
package com.pingan.papd.imoffline;

import android.content.Context;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.recv.MessageReceiver;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.imoffline.resp.TaskInfo;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description :离线消息池
 */

public class OfflineMessagePool {

    final String TAG = OfflineMessagePool.class.getSimpleName();
    /**
     * 单次拉取离线的最大数
     */
    final int pageSize = 20;
    /**
     * With a single thread, jobs never overlap; a job queued while another runs waits for that run
     * to return.
     */
    final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private ConsultImClient client;
    private Context appContext;
    protected MessageReceiver messageReceiver;
    protected DiabloApiService apiService;

    OfflineMessagePool(ConsultImClient client) {
        this.client = client;
        this.appContext = this.client.getAppContext();
        this.messageReceiver = this.client.getMessageReceiver();
        apiService = new DiabloApiService();
    }

    private void fetchAndDeliver(final TaskInfo info, final EmptyThread thread) {
        // A new dispatcher, and so a new set of tasks, is built for every page.
        new OfflineDispatcher()
                .dispatch(info)
                .subscribe(new DisposableObserver<List<ChatMessageListD0>>() {

                    @Override
                    public void onNext(List<ChatMessageListD0> list) {
                        onMessagesReceived(list);
                    }

                    private void onMessagesReceived(List<ChatMessageListD0> list) {
                        messageReceiver.onReceiveOffLineMessage(list);
                        // 从本页最后一条消息继续拉取下一页
                        info.msgId = list.get(list.size() - 1).id;
                        fetchAndDeliver(info, thread);
                    }

                    @Override
                    public void onError(Throwable e) {
                        PajkLogger.logException(TAG, "accept", e);
                        if (e instanceof ResponseException) {
                            PajkLogger.logError(TAG, "网络接口异常：" + ((ResponseException) e).getErrorMessage());
                        }
                        // Every error, including the normal finish signal, releases the blocked
                        // worker so that the next queued job can run.
                        thread.wakeUp();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void submit(final TaskInfo info) {
        schedule(info, 0L);
    }

    public void schedule(final TaskInfo info, long delay) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                EmptyThread thread = new EmptyThread();
                thread.start();
                fetchAndDeliver(info, thread);
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    static class OffLineFinishException extends Exception {

    }

    protected static class EmptyThread extends Thread {

        Object lock = new Object();

        @Override
        public void run() {
            super.run();
            try {
                synchronized (lock) {
                    // Waits at most 300 * 1000 ms, which caps how long one job can occupy the
                    // executor.
                    lock.wait(300 * 1000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void wakeUp() {
            synchronized (lock) {
                lock.notify();
                // The interrupt also covers a wakeUp that arrives before run reaches wait: a
                // notify with no waiter is lost, but the pending interrupt makes wait throw
                // immediately.
                interrupt();
            }
        }
    }
}
