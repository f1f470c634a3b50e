/*
 * Process-wide pool of ApmLogTask objects to avoid allocating one per log call: push clears a task
 * and stores it, pop reuses one or creates a new task.
 */
package com.ixrovo.android.base.monitor;

import java.util.ArrayList;

class ApmLogTaskCache {

    private ArrayList<ApmLogTask> mApmTaskCache = null;

    private Object mCacheLock = new Object();

    private static ApmLogTaskCache mInstance = null;

    private ApmLogTaskCache() {
        mApmTaskCache = new ArrayList<ApmLogTask>();
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized ApmLogTaskCache getInstance() {
        if (mInstance == null) {
            mInstance = new ApmLogTaskCache();
        }
        return mInstance;
    }

    public void push(ApmLogTask task) {
        task.clear();

        synchronized (mCacheLock) {
            mApmTaskCache.add(task);
        }
    }

    public ApmLogTask pop() {
        synchronized (mCacheLock) {
            // Reuses only when more than one task is cached, so one task always remains pooled;
            // otherwise a new task is allocated.
            if (mApmTaskCache.size() > 1) {
                return mApmTaskCache.remove(0);
            }
        }

        return new ApmLogTask();
    }
}
