/*
 * Serializable crash entry with date text, time and state, ordered by time so sorting puts the
 * smallest time first.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class StepServiceCrashInfo implements Serializable, Comparable<StepServiceCrashInfo> {
    public String date;
    public long time;
    public int state;

    @Override
    public int compareTo(@NonNull StepServiceCrashInfo o) {
        return time < o.time ? -1 : (time == o.time ? 0 : 1);
    }
}
