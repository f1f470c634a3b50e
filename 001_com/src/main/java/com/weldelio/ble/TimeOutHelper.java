package com.weldelio.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Times one measurement: reports the elapsed share (0..100) every second and calls onTimeOut when
 * the time is up, unless cancelled first.
 */
public class TimeOutHelper {
    private static final long TICK_MS = 1000;

    public interface ITimeOut {
        void onTimeOut();

        void onProgress(int progress);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(final ITimeOut callback, final int timeoutMs) {
        cancel();
        final long begin = SystemClock.uptimeMillis();
        tick = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - begin;
                if (elapsed >= timeoutMs) {
                    tick = null;
                    callback.onTimeOut();
                    return;
                }
                callback.onProgress((int) (elapsed * 100 / timeoutMs));
                handler.postDelayed(this, TICK_MS);
            }
        };
        handler.postDelayed(tick, TICK_MS);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
