/*
 * Linearly interpolates one component at currentTime from a circular buffer of timestamped
 * samples.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

import com.ixrovo.pedometer.coremodule.util.Logger;

/**
 * Linear interpolation.
 */

public class LinearInterpolator implements Interpolator {

    private final static String TAG = "LinearInterpolator";

    private int counter = 0;
    @Override
    public float interpolate(double currentTime,
                             double[] times,
                             float[] values,
                             int startIndex,
                             int endIndex) {

        if ((times.length != values.length)
                || times.length < 2
                || startIndex == endIndex) {
            Logger.error(TAG, "Incorrect X/Y data");
            return 0;
        }

        // A time before the first buffered sample returns that sample unchanged instead of
        // extrapolating.
        int t = startIndex;
        if (times[t] > currentTime) {
            counter++;
            int skipped = counter % 20;
            return values[t];
        }

        // Walk forward until the first timestamp at or after currentTime
        int previous = t;
        // The index wraps with modulo, so the search can run past the array end up to endIndex;
        // reaching endIndex without passing currentTime returns 0.
        while (!(Math.abs(times[t] - currentTime) <= 1e-5)) {
            if (times[t] > currentTime) {
                double t0, t1;
                float values0, values1;

                t0 = times[previous];
                t1 = times[t];

                values0 = values[previous];
                values1 = values[t];

                double span = t1 - t0;
                // Example: times 1.00 and 1.10 with values 2 and 4 at currentTime 1.05 give 0.5 *
                // 2 + 0.5 * 4 = 3.
                double interpolationRate = (t1 - currentTime) / span * values0
                        + (currentTime - t0) / span * values1;

                return (float) interpolationRate;
            } else if (t == endIndex) {
                return 0;
            }
            previous = t;
            t = (t + 1) % times.length;
        }
        return values[t];
    }

}
