/*
 * Singleton that keeps one partial wake lock per caller-chosen id in a map. acquireWakeLock and
 * releaseWakeLock synchronize on the instance, so the map check and its update happen as one step.
 */
package com.ixrovo.pedometer.coremodule.keepprocess;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public class WakeLockManager {
    private static WakeLockManager instance;
    /**
     * Maps each id to its lock. The same id is also used as the wake lock tag.
     */
    private Map<String, PowerManager.WakeLock> wakeLocks = new HashMap<>();

    public static WakeLockManager getInstance() {
        // Synchronizes on the class for every call, so two threads cannot create two instances.
        synchronized (WakeLockManager.class) {
            if (instance == null) {
                instance = new WakeLockManager();
            }
        }
        return instance;
    }

    /**
     * Returns false without acquiring a second lock if the id is already held. A partial wake lock
     * keeps the CPU running while the screen may be off. acquire() has no timeout, so the lock is
     * held until releaseWakeLock is called with the same id.
     */
    public boolean acquireWakeLock(Context context, String id) {
        synchronized (this) {
            if (wakeLocks.containsKey(id)) {
                return false;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock =
                    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, id);
            wakeLock.acquire();
            wakeLocks.put(id, wakeLock);
            return true;
        }
    }

    /**
     * Returns false for an unknown id. The entry is removed before the lock is released, so the id
     * can be acquired again afterwards.
     */
    public boolean releaseWakeLock(String id) {
        synchronized (this) {
            if (wakeLocks.containsKey(id)) {
                PowerManager.WakeLock wakeLock = wakeLocks.get(id);
                wakeLocks.remove(id);

                if (wakeLock != null) {
                    wakeLock.release();
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
