package com.pingan.anydoor.library;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background thread pool.
 */
public class RymThreadPoolUtil {
    private static ExecutorService sThreadPool;

    public static synchronized ExecutorService getThreadPool() {
        if (sThreadPool == null || sThreadPool.isShutdown()) {
            sThreadPool = Executors.newFixedThreadPool(4);
        }
        return sThreadPool;
    }
}
