/*
 * Lets threads wait on, and be woken from, one monitor per integer type; only type 0 is
 * registered.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

/**
 * 线程等待管理
 * 只负责等待和唤醒相关的管理
 */

public class WaitManager {
    private WaitManager() {}

    private static final String logTag = "WaitManager";

    private static final WaitManager INSTANCE = new WaitManager();

    /**
     * The String values are the lock objects for their types.
     */
    private SparseArray<String> locks = new SparseArray<String>() {
        {
            put(0, "wait_disconnect");
        }
    };

    public void waitForType(int type, long delay) throws InterruptedException {
        // An unregistered type has no lock, so synchronizing on the null result throws
        // NullPointerException.
        synchronized (locks.get(type)) {
            ImLog.log(logTag, "waitByType = " + typeName(type));
            // Returns on notify, after delay milliseconds, or spuriously; an interrupt throws
            // InterruptedException.
            locks.get(type).wait(delay);
        }
    }

    public void notifyType(int type) {
        synchronized (locks.get(type)) {
            ImLog.log(logTag, "notify = " + typeName(type));
            // notify wakes at most one thread waiting on this type.
            locks.get(type).notify();
        }
    }

    public synchronized static WaitManager getInstance() {
        return INSTANCE;
    }

    private String typeName(int type) {
        String name = null;
        switch (type) {
            case 0:
                name = "runner";
                break;
        }
        // Any type other than 0 gets a null name.
        return name;
    }
}
