package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SleepMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the sleep phases of one night and their totals; the totals are "HH:mm" durations.
 */
public class SleepBean {
    private String date;
    private List<Sleep> sleepList = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void addSleep(Sleep sleep) {
        sleepList.add(sleep);
    }

    public List<Sleep> getSleepList() {
        return sleepList;
    }

    public String getLightSleepTime() {
        return toTimes(minutes(SleepMode.LIGHT));
    }

    public String getDeepSleepTime() {
        return toTimes(minutes(SleepMode.DEEP));
    }

    public String getWakeupTime() {
        return toTimes(minutes(SleepMode.WAKE));
    }

    public String getSleepTimeSum() {
        return toTimes(minutes(SleepMode.LIGHT) + minutes(SleepMode.DEEP));
    }

    public long getStartTime() {
        return sleepList.isEmpty() ? 0 : sleepList.get(0).getStartTime();
    }

    public long getEndTime() {
        return sleepList.isEmpty() ? 0 : sleepList.get(sleepList.size() - 1).getEndTime();
    }

    private int minutes(SleepMode mode) {
        long sum = 0;
        for (Sleep sleep : sleepList) {
            if (sleep.getMode() == mode) {
                sum += sleep.getEndTime() - sleep.getStartTime();
            }
        }
        return (int) (sum / 60000);
    }

    private static String toTimes(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
