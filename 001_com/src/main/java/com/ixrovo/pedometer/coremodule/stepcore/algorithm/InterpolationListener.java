package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

/**
 * Receives the evenly spaced samples that MultivariateInterpolator makes from raw sensor events.
 */
public interface InterpolationListener {

    void onMotionSample(double time, float[] values);
}
