package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

/**
 * Implementations walk forward from startIndex, so timestamps must rise along the buffer.
 * LinearInterpolator wraps past the array end, so the buffer may be circular.
 */
public interface Interpolator {

    /**
     * Interpolation function used to generate equally spaced samples.
     * @param currentTime Time of current sample to be generated
     * @param times Timestamps of the buffered input samples
     * @param values Sample component values, one per timestamp
     * @param startIndex Index in the buffer where the search starts
     * @param endIndex Index in the buffer where the search stops
     * @return Interpolated component of the sample at current time
     */
    float interpolate(double currentTime,
                      double[] times,
                      float[] values,
                      int startIndex,
                      int endIndex);

}
