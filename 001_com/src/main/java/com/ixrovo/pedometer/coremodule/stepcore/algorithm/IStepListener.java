package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

/**
 * Receives the steps that StepNotifier counts.
 */
public interface IStepListener {

    /**
     * @param steps steps counted since the last call
     */
    void onStep(int steps);

    /**
     * @param chipStep the step chip's own reading
     */
    void onChipStep(int chipStep);

    default void onInvalidStep(int steps) {
    }
}
