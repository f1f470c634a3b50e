package com.pingan.im.core.internal.pool;

import java.util.concurrent.Executor;

/**
 * Runs message sync tasks one after another.
 */
public class SyncPool {

    private static final Executor EXECUTOR = new Pool().SERIAL_EXECUTOR;

    public static void addSyncTask(SyncDataRunner runner) {
        if (runner != null) {
            EXECUTOR.execute(runner);
        }
    }
}
