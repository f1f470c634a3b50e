/*
 * Keeps the device in a low-power cycle: it arms a 10 s RTC_WAKEUP alarm to HeartBeatReceiver,
 * listens to the accelerometer briefly, then sleeps until the next wake. Any moving sample, or a
 * required active mode, hands control to the active detector. reset is the re-entry point for each
 * wake; it re-registers the sensor and opens a 300 ms listening window before the next alarm is
 * armed. Two counters alternate between modes: a late wake ends the wakeupNow mode, and 16000
 * alarms in the other mode bring it back.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.os.Build;

import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.HeartBeatReceiver;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetectorManager;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.Logger;

/**
 * Low-power detector that samples the accelerometer on periodic heartbeat alarms
 * and hands over to the active detector once motion is found.
 */

public  class SleepyMotionDetector extends MotionDetector {
    private final static String TAG = "SleepyMotionDetector";

    /**
     * Wall time of the last reset, which starts the 300 ms listening window.
     */
    private long lastMotionMillis;
    private PendingIntent heartbeatIntent;
    /**
     * Alarms armed while wakeupNow is false; at 16000, wakeupNow is turned back on.
     */
    private int rtcTimes;
    /**
     * Wakes counted late by countMissedWakeup; one is enough to leave wakeupNow mode.
     */
    private int rtcWakeupNotOnTimeTimes;

    private long lastAlarmMillis;
    /**
     * Stops onSensorChanged from arming a second alarm during the same listening window.
     */
    private boolean alarmScheduled;
    private MotionDetectorManager manager;
    private boolean wakeupNow;

    public SleepyMotionDetector
            (MotionDetectorManager manager) {
        super();
        Logger.debug(TAG, "HB State");
        lastMotionMillis = 0L;
        heartbeatIntent = null;
        rtcTimes = 0;
        rtcWakeupNotOnTimeTimes = 0;
        lastAlarmMillis= 0L;
        alarmScheduled = false;
        Context context = manager.getContext();
        Intent intent = new Intent(context, HeartBeatReceiver.class);
        // A matching intent gives the same PendingIntent back, so cancel in later calls removes
        // the alarm armed here.
        heartbeatIntent = PendingIntent.getBroadcast(context, 3242, intent, 0);
        lastAlarmMillis = System.currentTimeMillis();
        // Starts in wakeupNow mode unless RTC wakeups are reported as disabled.
        wakeupNow = !EnvironmentDetector.isRtcWakeupDisabled();
        this.manager = manager;
    }

    private long nextHeartbeatMillis() {
        // Due time of the alarm last armed, used to judge lateness.
        return lastAlarmMillis + 10000L;
    }

    @Override
    public void start() {
        cancelHeartbeat();
        // scheduleHeartbeat sets alarmScheduled, so after start the sensor stays registered until
        // motion is seen or reset runs.
        scheduleHeartbeat();
        manager.registerSensorListener();
    }

    @Override
    public void stop() {
        cancelHeartbeat();
        manager.unregisterSensorListener();
    }

    @Override
    public void reset() {
        // Must be cleared before the listener is re-registered, so the next still sample after 300
        // ms can arm a new alarm.
        alarmScheduled = false;
        countMissedWakeup();
        lastMotionMillis = System.currentTimeMillis();
        manager.registerSensorListener();
    }

    @Override
    public void onSensorChanged(SensorEvent event){
        if (EnvironmentDetector.isMoving(event.values)
                || EnvironmentDetector.isActiveRequired()) {
            manager.unregisterSensorListener();
            manager.switchToActiveDetector();
        } else if (System.currentTimeMillis() - lastMotionMillis > 300 && !alarmScheduled) {
            scheduleHeartbeat();
            manager.unregisterSensorListener();
        }
    }

    /**
     * The sleepy detector recognizes no steps, so the listener is discarded.
     */
    @Override
    public void setPatternListener(IPatternRecognizer.OnPatternListener listener) {

    }

    public void scheduleHeartbeat() {
        // Mode changes happen before arming, so the alarm below already uses the new mode.
        if (wakeupNow || EnvironmentDetector.isRtcWakeupDisabled()) {
            if (rtcWakeupNotOnTimeTimes >= 1) {
                rtcWakeupNotOnTimeTimes = 0;
                wakeupNow = false;
            }
        } else {
            if (rtcTimes >= 16000) {
                rtcTimes = 0;
                wakeupNow = true;
            }
        }

        AlarmManager alarmManager = (AlarmManager) manager.getContext().getSystemService(Context.ALARM_SERVICE);
        lastAlarmMillis = System.currentTimeMillis();
        // Any pending alarm is dropped, so only one heartbeat is pending at a time.
        alarmManager.cancel(heartbeatIntent);
        if (wakeupNow) {
            Logger.debug(TAG, "HeartBeatSetting, isRTCWakeupNow"
                    + " rtcTimes:" + rtcTimes
                    + " rtcWakeupNotOnTimeTimes:" + rtcWakeupNotOnTimeTimes);
            // Android M and later use setExactAndAllowWhileIdle so the alarm also fires in Doze;
            // KitKat to L use setExact, since set may be batched there; older versions use set,
            // which is exact on them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, lastAlarmMillis + 10000L, heartbeatIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP, lastAlarmMillis + 10000L, heartbeatIntent);
                    LogUtils.error("isRTCWakeupNow2:" + (lastAlarmMillis + 10000L));
                } else {
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP, lastAlarmMillis + 10000L, heartbeatIntent);
                }
            }
        } else {
            // Both branches arm the same alarm; only this counter and the log line differ.
            ++rtcTimes;
            Logger.debug(TAG, "HeartBeatSetting, !isRTCWakeupNow"
                    + " rtcTimes:" + rtcTimes
                    + " rtcWakeupNotOnTimeTimes:" + rtcWakeupNotOnTimeTimes);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, lastAlarmMillis + 10000L, heartbeatIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP, lastAlarmMillis + 10000L, heartbeatIntent);
                } else {
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP, lastAlarmMillis + 10000L, heartbeatIntent);
                }
            }
        }
        alarmScheduled = true;
    }

    public void cancelHeartbeat() {
        AlarmManager alarmManager = (AlarmManager) manager.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(heartbeatIntent);
    }

    public void countMissedWakeup() {
        // Example: alarm armed at t for t+10000 and woken at t+16000 gives 6000 ms, above 5000, so
        // it counts as late; lateness is only counted in wakeupNow mode.
        long wakeupMisintervalTicks = System.currentTimeMillis() - nextHeartbeatMillis();
        wakeupMisintervalTicks = Math.abs(wakeupMisintervalTicks);
        if (wakeupNow && wakeupMisintervalTicks > 5000L) {
            ++rtcWakeupNotOnTimeTimes;
        }
    }
}
