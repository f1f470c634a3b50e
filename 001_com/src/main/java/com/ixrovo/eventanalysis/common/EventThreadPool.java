/*
 * Runs submitted tasks on one shared executor created when the class loads: four threads, an
 * unbounded queue, and core threads that end after 60 idle seconds, so the pool can shrink to zero
 * between bursts. Once all four threads are busy, new tasks wait in the queue.
 */
package com.ixrovo.eventanalysis.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventThreadPool {
    private static ThreadPoolExecutor executor = null;

    static {
        executor = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new AutoEventThreadFactory());
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        try {
            // Submission errors such as rejection are printed, not thrown to the caller.
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names threads autoeventpool-N-thread-M and forces each one to non-daemon and normal
     * priority, whatever the creating thread had; a stack size of 0 means the platform default.
     */
    private static class AutoEventThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        AutoEventThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "autoeventpool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
