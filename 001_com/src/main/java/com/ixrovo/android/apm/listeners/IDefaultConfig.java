package com.ixrovo.android.apm.listeners;

/**
 * The settings the tracers read: which traces run and their thresholds.
 */
public interface IDefaultConfig {
    boolean isFpsEnable();

    boolean isMethodTraceEnable();

    long getEvilThresholdNano();

    long getFpsTimeSliceMs();

    long getStartUpThresholdMs();

    long getBlockThresholdMs();

    long getTraceTimeSliceMs();

    float getFrameRefreshRate();
}
