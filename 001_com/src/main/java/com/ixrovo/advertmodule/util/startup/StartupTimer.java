/*
 * Runs a once-per-second countdown on a single-thread scheduler and pushes each tick to the UI
 * thread of an Activity. start converts milliseconds to whole seconds and schedules ADTimerTask
 * immediately and then every 1000 ms; stop shuts the scheduler down. The task shows the remaining
 * count until it reaches zero, then calls onFinished on every later tick until stop is called.
 */
package com.ixrovo.advertmodule.util.startup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.support.logger.PajkLogger;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StartupTimer {


    private static final String TAG = StartupTimer.class.getSimpleName();

    private ScheduledThreadPoolExecutor executor;

    StartupTimer(){
    }

    public void start(int timeInMS, Context context, TextView countdownText, IStartupAdsManager.IStartupCallback callback) {
        PajkLogger.debug(TAG, "start AD timer");
        // Integer division truncates: 3000 gives 3, 2500 gives 2, and anything under 1000 gives 0,
        // which finishes on the first tick.
        int timeInSeconds = timeInMS / 1000;
        executor = new ScheduledThreadPoolExecutor(1);
        executor.scheduleAtFixedRate(new ADTimerTask(timeInSeconds, context, countdownText, callback), 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (executor != null) {
            PajkLogger.debug(TAG, "stop AD timer");
            // shutdownNow cancels future ticks; nulling the field makes repeat calls do nothing.
            executor.shutdownNow();
            executor = null;
        }
    }

    private static class ADTimerTask implements Runnable {

        private int remaining;
        private Context context;
        private TextView countdownView;
        private IStartupAdsManager.IStartupCallback callback;

        public ADTimerTask(int timeInSeconds, Context context, TextView countdownView, IStartupAdsManager.IStartupCallback callback) {

            this.remaining = timeInSeconds;
            this.context = context;
            this.countdownView = countdownView;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A context that is not an Activity gets no display and no onFinished call.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) { // Skip UI updates once the activity is finishing
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // remaining is read and changed only on the UI thread. With 3 seconds,
                            // ticks at 0, 1 and 2 s show 3, 2 and 1, and the tick at 3 s finishes.
                            if (remaining > 0) {
                                if (countdownView != null) {
                                    // Shows the current value; it is lowered below
                                    // for the next tick.
                                    countdownView.setText(String.valueOf(remaining));
                                    countdownView.setVisibility(View.VISIBLE);
                                }
                                remaining--;
                            } else {
                                PajkLogger.debug(TAG, "Timer Finish");
                                if (callback != null) {
                                    callback.onFinished();
                                }
                                if (countdownView != null) {
                                    countdownView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
