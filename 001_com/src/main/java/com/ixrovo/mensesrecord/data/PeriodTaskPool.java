/*
 * Runs PeriodTasks on one static ThreadPoolExecutor shared by every caller; execute submits a task
 * only while enabled is true.
 */
package com.ixrovo.mensesrecord.data;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PeriodTaskPool {
    private static boolean enabled = true;
    private static ThreadPool pool = new ThreadPool();

    public static void execute(PeriodTask task) {
        if (enabled) {
            pool.executor.execute(task);
        }
    }

    private static class ThreadPool {
        /**
         * The queue is bounded at 128, and the executor adds threads beyond corePoolSize only once
         * it is full. With the queue full and maximumPoolSize threads busy, ThreadPoolExecutor's
         * default policy throws RejectedExecutionException from execute.
         */
        private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
        private final int cpuCount = Runtime.getRuntime().availableProcessors();
        /**
         * With 4 processors this gives 5 core and 9 maximum threads; threads above the core count
         * end after 1 second idle.
         */
        private final int corePoolSize = cpuCount + 1;
        private final int minThreads = 1;
        private final int maximumPoolSize = (cpuCount * 2 + 1);
        private final ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "Pool #" + threadNumber.getAndIncrement());
            }
        };
        public final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    }

}
