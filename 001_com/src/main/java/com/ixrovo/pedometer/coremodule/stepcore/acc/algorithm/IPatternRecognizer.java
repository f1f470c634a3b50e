package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

/**
 * Takes accelerometer samples and reports recognized steps to a listener.
 */
public interface IPatternRecognizer {

    /* Feed sensor samples to pattern recognizer in timestamp ascending order */
    public void feedSample(double sampleTime, float[] values);

    public interface OnPatternListener {
        /* Step pattern is recognized and mSteps is counted by the time frame of sample time */
        public void onStepCount(int mSteps);
        public void onPatternDetected(boolean hasStepDetected);
    }

    /**
     * Passing null detaches the listener, and reports are then dropped.
     */
    public void setPatternListener(OnPatternListener listener);

    /**
     * Reports a step count through the listener. A positive count also signals onPatternDetected.
     */
    public void notifySteps(int steps);
}
