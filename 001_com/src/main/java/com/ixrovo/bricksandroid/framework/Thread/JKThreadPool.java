package com.ixrovo.bricksandroid.framework.Thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared worker threads, and a way back to the main thread.
 */
public class JKThreadPool {
    private static JKThreadPool instance;

    private final ExecutorService executor;
    private final ExecutorService asyncExecutor;
    private Handler mainHandler;

    public static synchronized JKThreadPool getInstance() {
        if (instance == null) {
            instance = new JKThreadPool();
        }
        return instance;
    }

    private JKThreadPool() {
        executor = Executors.newFixedThreadPool(Math.max(4, Runtime.getRuntime().availableProcessors() * 2), factory("jk-pool"));
        asyncExecutor = Executors.newCachedThreadPool(factory("jk-async"));
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /**
     * Runs the task on one of the pool's threads.
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Runs the task on a thread of its own (long or blocking work).
     */
    public void executeAsync(Runnable runnable) {
        if (runnable != null) {
            asyncExecutor.execute(runnable);
        }
    }

    /**
     * Runs the task on a new thread of its own, outside the pools.
     */
    public void executeOriginThread(Runnable runnable) {
        if (runnable != null) {
            new Thread(runnable, "jk-origin").start();
        }
    }

    public void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * Runs the task on the main thread: now when called there, else posted.
     */
    public void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
