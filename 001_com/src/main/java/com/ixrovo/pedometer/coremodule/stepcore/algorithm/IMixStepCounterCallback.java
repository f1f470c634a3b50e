package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

/**
 * Chip compensation: MixStepCountDetector reports the step chip's reading against its last one.
 */
public interface IMixStepCounterCallback {

    /**
     * @param chipCount      the chip's current reading
     * @param pointChipStep  the chip's reading before it
     * @param appHasStep     whether the app's own count is preferred
     */
    void onMergeStep(int chipCount, int pointChipStep, boolean appHasStep);
}
