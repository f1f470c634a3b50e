/*
 * Exponential smoothing in which each output is alpha times the input plus (1 - alpha) times the
 * previous output.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

public class LowPassFilter implements IFilter {

    private float output;
    private float alpha;
    private float oneMinusAlpha;

    public LowPassFilter(float freq, float time) {
        // With freq 0.05 and time 0.07961, alpha is about 0.386; output starts at 0, so the first
        // outputs rise from zero.
        alpha = freq / (time + freq);
        oneMinusAlpha = 1 - alpha;
        output = 0;
    }

    public LowPassFilter(float alpha) {
        this.alpha = alpha;
        oneMinusAlpha = 1 - alpha;
        output = 0;
    }

    public float filter(float x) {
        output = alpha * x + oneMinusAlpha * output;
        return output;
    }

}
