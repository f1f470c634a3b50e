package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.hardware.SensorEvent;

import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;

/**
 * One way of detecting steps from a sensor, driven by MotionDetectorManager.
 */
public abstract class MotionDetector {

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onSensorChanged(SensorEvent event);

    public abstract void registerPatternListener(IPatternRecognizer.OnPatternListener listener);

    public abstract void release();

    public void setCallback(IMixStepCounterCallback callback) {
    }
}
