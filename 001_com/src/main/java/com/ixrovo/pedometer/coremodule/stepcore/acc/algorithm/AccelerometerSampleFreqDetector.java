/*
 * Measures the accelerometer event rate over a window that runs from the last reset: countSample
 * is called per event, and getFrequency divides the count by the elapsed time.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

public class AccelerometerSampleFreqDetector {
    private long sampleCount;
    private double frequency;
    private long lastSampleMillis;
    private long windowStartMillis;

	public AccelerometerSampleFreqDetector() {
	    lastSampleMillis = 0;
	    windowStartMillis = 0;
	    sampleCount = 0;
	    frequency = 0;
	}

	public void reset() {
	    lastSampleMillis = 0;
	    sampleCount = 0;
	    windowStartMillis = System.currentTimeMillis();
	}

	public void countSample() {
	    ++sampleCount;
	}

	public double getFrequency() {
	    lastSampleMillis = System.currentTimeMillis();
	    // Holds elapsed milliseconds, not a rate. Example: 40 samples over 2000 ms gives 1000 /
	    // 2000 * 40 = 20 Hz; zero elapsed time returns -1.
	    frequency = (double)(lastSampleMillis - windowStartMillis);
	    return (lastSampleMillis > 0 && frequency > 0.0) ?
                    1000.0 / frequency * sampleCount : -1.0;
	}

	public double getElapsedMillis() {
	    return (System.currentTimeMillis() - windowStartMillis);
	}
}
