package com.ixrovo.pedometer.coremodule.data.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class StepServiceCrashInfo implements Serializable, Comparable<StepServiceCrashInfo> {
    public String date;
    public long time;
    public int state;

    @Override
    public int compareTo(@NonNull StepServiceCrashInfo o) {
        // Never returns 0: with equal times, whichever object is compared reports itself as
        // greater.
        return time < o.time ? -1 : 1;
    }
}
