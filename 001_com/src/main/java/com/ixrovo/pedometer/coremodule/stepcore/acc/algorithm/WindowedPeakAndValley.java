/*
 * Finds local extremes in a sliding window of integer samples: each addSample stores the value in
 * a circular buffer and, once the buffer is full, tests the middle sample against all others.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

public class WindowedPeakAndValley
        implements IPeakAndValleyAlgorithm
{
    private int windowSize;
    private boolean filled;
    private int writeIndex;
    private int[] window;
    private int peakIndex;
    private int valleyIndex;
    private int valleyValue;
    private int peakValue;

    public WindowedPeakAndValley(int aWindowSize)
    {
        // A positive size is required; otherwise no buffer is allocated.
        if (aWindowSize > 0) {
            windowSize = aWindowSize;
            filled = false;
            writeIndex = 0;
            window = new int[aWindowSize];
            peakIndex = -1;
            valleyIndex = -1;
        }
    }

    @Override
    public int getValleyValue() {
        return valleyValue;
    }

    @Override
    public int getPeakValue() { return peakValue; }

    @Override
    public int addSample(int dataPoint) {
        window[(writeIndex++)] = dataPoint;
        if (writeIndex >= windowSize) {
            writeIndex = 0;
            if (!filled) {
                filled = true;
            }
        }
        // Nothing is reported until windowSize samples have arrived; with 9, the first test is on
        // the 9th sample.
        if (filled) {
            // After the write, writeIndex points at the oldest sample, so with 9 the middle is the
            // sample four behind the newest, and results lag by four samples.
            int midPointIndex = (writeIndex + windowSize / 2) % windowSize;
            valleyIndex = midPointIndex;
            peakIndex = midPointIndex;
            for (int i = 0; i < windowSize; i++){
                if (window[i] > window[midPointIndex]){
                    peakIndex = -1;
                }
                if (window[i] < window[midPointIndex]){
                    valleyIndex = -1;
                }
            }

            // Ties are allowed, and peak is tested first, so a flat window returns 1; 2 means
            // valley and 0 means neither.
            if (peakIndex != -1){
                peakValue = window[peakIndex];
                return 1;
            }else if (valleyIndex != -1){
                valleyValue = window[valleyIndex];
                return 2;
            }
        }
        return 0;
    }
}
