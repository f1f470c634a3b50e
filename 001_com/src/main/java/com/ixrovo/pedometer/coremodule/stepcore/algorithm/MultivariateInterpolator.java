package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.Interpolator;

/**
 * Resamples a stream of multi-component sensor samples (x, y, z) at a fixed period: the raw
 * samples go into a circular buffer, and for every period step up to the newest sample each
 * component is interpolated and the result handed to the listener.
 */
public class MultivariateInterpolator {

    private static final int BUFFER_SIZE = 64;

    private final Interpolator interpolator;
    private final double period;
    private final InterpolationListener listener;
    private final double[] times = new double[BUFFER_SIZE];
    private float[][] values;
    private int start;
    private int count;
    private double nextTime = -1;

    /**
     * @param period seconds between two output samples
     */
    public MultivariateInterpolator(Interpolator interpolator, double period, InterpolationListener listener) {
        this.interpolator = interpolator;
        this.period = period;
        this.listener = listener;
    }

    /**
     * Adds one raw sample; a sample not later than the newest one is dropped.
     */
    public void addSample(float[] sample, double time) {
        if (values == null || values.length != sample.length) {
            values = new float[sample.length][BUFFER_SIZE];
            reset();
        }
        if (count > 0 && time <= times[(start + count - 1) % BUFFER_SIZE]) {
            return;
        }
        int index = (start + count) % BUFFER_SIZE;
        if (count == BUFFER_SIZE) {
            start = (start + 1) % BUFFER_SIZE;
        } else {
            count++;
        }
        times[index] = time;
        for (int c = 0; c < sample.length; c++) {
            values[c][index] = sample[c];
        }
        if (nextTime < 0) {
            nextTime = time;
        }
        while (count >= 2 && nextTime <= time) {
            // drop the samples that lie wholly before the output time
            while (count > 2 && times[(start + 1) % BUFFER_SIZE] <= nextTime) {
                start = (start + 1) % BUFFER_SIZE;
                count--;
            }
            int end = (start + count - 1) % BUFFER_SIZE;
            float[] out = new float[values.length];
            for (int c = 0; c < values.length; c++) {
                out[c] = interpolator.interpolate(nextTime, times, values[c], start, end);
            }
            listener.onMotionSample(nextTime, out);
            nextTime += period;
        }
    }

    public void reset() {
        start = 0;
        count = 0;
        nextTime = -1;
    }
}
