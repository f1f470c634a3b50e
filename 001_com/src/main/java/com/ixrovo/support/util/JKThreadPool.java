/*
 * Runs background work on one shared cached thread pool and hands work back to the main thread
 * through its Looper. The single instance is created lazily by the holder class on the first
 * getInstance call. executeAsync and runOnMainThread both branch on isMainThread, which compares
 * the current thread's id with the id of the main Looper's thread.
 */
package com.ixrovo.support.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class JKThreadPool {

    private static final class SingletonHolder{
        private static final JKThreadPool instance = new JKThreadPool();
    }

    /**
     * Idle threads are reused, and when all are busy a new one is created, named JKThreadPool-#1,
     * #2 and so on, with no upper bound on the count.
     */
    private ExecutorService cachedExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "JKThreadPool-#" + counter.getAndIncrement());
        }
    });

    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(0, new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "JKScheduledThreadPool-#" + counter.getAndIncrement());
        }
    });

    private JKThreadPool() {

    }

    public static JKThreadPool getInstance() {
        return SingletonHolder.instance;
    }

    public ExecutorService getExecutor() {
        return cachedExecutor;
    }

    public void execute(@NonNull Runnable runnable) {
        try {
            // A RejectedExecutionException, thrown once the executor has been shut down through
            // getExecutor, is caught and printed, so the task is dropped.
            cachedExecutor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the task on the pool when called from the main thread,
     * otherwise runs it directly on the current thread.
     */
    public void executeAsync(@NonNull Runnable runnable) {
        if(isMainThread()) {
            try {
                cachedExecutor.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            runnable.run();
        }
    }

    public void runOnMainThread(@NonNull Runnable runnable) {
        if(isMainThread()) {
            runnable.run();
        } else {
            // A new Handler on the main Looper queues the task, so it runs later on the main
            // thread rather than before this method returns.
            new Handler(Looper.getMainLooper()).post(runnable::run);
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
}
