/*
 * Moving average over the last windowSize values, kept as a running sum that adds the new value
 * and removes the one it overwrites.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

public class AverageFilter implements IFilter {
    private int windowSize;
    private int index;
    private float[] window;
    private double sum;

    public AverageFilter(int size) {
        windowSize = size;
        window = new float[size];
        index = 0;
        sum = 0;
    }

    public float filter(float f) {
        float old = window[index];
        window[index] = f;
        if (index == windowSize - 1) {
            index = 0;
        } else {
            ++index;
        }
        // The window starts zero-filled, so early outputs are damped: with size 4, a first input
        // of 4 returns 1.
        sum += (double) (f - old);
        return (float) (sum / windowSize);
    }
}
