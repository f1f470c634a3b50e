package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.hardware.SensorEvent;

import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;

/**
 * One way of detecting steps from a sensor, driven by MotionDetectorManager.
 * The accelerometer detectors work through start/stop/reset/setPatternListener, the step counter
 * detectors through onAttach/onDetach/registerPatternListener/release; each pair maps to the other.
 */
public abstract class MotionDetector {

    public void onAttach() {
        start();
    }

    public void onDetach() {
        stop();
    }

    public abstract void onSensorChanged(SensorEvent event);

    public void registerPatternListener(IPatternRecognizer.OnPatternListener listener) {
        setPatternListener(listener);
    }

    public void release() {
        stop();
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * Called on the heartbeat alarm.
     */
    public void reset() {
    }

    public void setPatternListener(IPatternRecognizer.OnPatternListener listener) {
    }

    public void setCallback(IMixStepCounterCallback callback) {
    }
}
