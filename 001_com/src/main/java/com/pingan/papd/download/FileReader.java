/*
 * Runs submitted Runnables on a lazily created shared pool of three fixed worker threads; tasks
 * beyond three wait in the pool's queue.
 */
package com.pingan.papd.download;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FileReader {

    private static final int DEFAULT_POOL_SIZE = 3;

    private static FileReader mInstance;

    private ThreadPoolExecutor mThreadPool;

    public FileReader() {
        mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
    }

    /**
     * 单例
     */
    public static FileReader getInstance() {
        mInstance = (mInstance == null) ? new FileReader() : mInstance;
        return mInstance;
    }

    /**
     * 向线程池提交一个任务
     */
    public void submit(Runnable runnable) {
        // Null tasks are dropped silently rather than passed to the executor.
        if (runnable != null) {
            mThreadPool.submit(runnable);
        }
    }

}
