/*
 * Manages one shared partial wake lock through static methods. acquire creates the lock on its
 * first call. On later calls it releases a lock that is still held and then acquires it again, so
 * repeated calls replace the hold instead of stacking it. A negative timeout holds the lock until
 * release().
 */
package com.pingan.consultation.justalk.juspush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class MtcWakeLock {
    private static PowerManager.WakeLock sWakeLock = null;

    /**
     * 获取唤醒锁，timeout小于0时不设超时
     *
     * @param context
     * @param timeout
     */
    @SuppressLint("Wakelock")
    public static void acquire(Context context, long timeout) {
        if (sWakeLock == null) {
            PowerManager powerManager = (PowerManager)
                    context.getSystemService(Context.POWER_SERVICE);
            sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        } else if (sWakeLock.isHeld()) {
            // Wake locks are reference-counted by default, so without this release each acquire
            // would need its own release.
            sWakeLock.release();
        }

        if (timeout < 0) {
            sWakeLock.acquire();
        } else {
            sWakeLock.acquire(timeout);
        }
    }

    public static void release() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
    }
}
