/*
 * Turns 3-axis accelerometer samples into step counts. Each sample is low-pass filtered per axis
 * and reduced to a magnitude; gravity is removed by subtracting a slower smoothed copy, and the
 * result is averaged, scaled to an integer and passed to a 9-sample peak and valley finder. A peak
 * that follows a valley by at least minPeakGap is a step candidate, and its time goes to
 * RegularityFounder. That counter reports nothing until candidates arrive at a steady rhythm, then
 * reports the whole batch at once and single steps after that.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

import com.ixrovo.pedometer.coremodule.util.Logger;

public class StepPatternRecognizer implements IPatternRecognizer {

    private static final String TAG = "StepPatternRecognizer";
    private IPeakAndValleyAlgorithm peakValley;
    private RegularityFounder regularityFounder;
    private boolean valleyFound = false;
    private int valleyValue;
    private AverageFilter averageFilter;
    private LowPassFilter gravityFilter;
    private Parameter params = new Parameter();
    private LowPassFilter xFilter;
    private LowPassFilter yFilter;
    private LowPassFilter zFilter;
    private OnPatternListener listener;
    private int sampleIndex;
    private int sampleRate = 20;
    /**
     * 1 / 20 = 0.05, passed as the first argument of each axis filter.
     */
    private float alphaBase = 1.0f / sampleRate;

    /**
     * Inner tuning values shared by the filters and detectors below; scale 1024 makes minPeakGap
     * 400 about 0.39 in filtered units.
     */
    public class Parameter {
        public float gravityAlpha = 0.4f;
        public int averageWindowSize = 4;
        public float filterCutoff = 0.07961f;
        public int peakWindow = 9;
        public int minPeakGap = 400;
        public int scale = 1024;
        public int requiredRegularSteps = 6;
    }

    public StepPatternRecognizer() {
        xFilter = new LowPassFilter(alphaBase, params.filterCutoff);
        yFilter = new LowPassFilter(alphaBase, params.filterCutoff);
        zFilter = new LowPassFilter(alphaBase, params.filterCutoff);
        gravityFilter = new LowPassFilter(params.gravityAlpha);
        averageFilter = new AverageFilter(params.averageWindowSize);
        peakValley = new WindowedPeakAndValley(params.peakWindow);
        regularityFounder = new RegularityFounder(params.requiredRegularSteps);
        sampleIndex = 0;
    }

    @Override
    public void notifySteps(int steps) {
        if (listener != null) {
            if (steps > 0) {
                listener.onPatternDetected(true);
            }
            listener.onStepCount(steps);
        }
    }

    @Override
    public void feedSample(double sampleTime, float[] values) {
        // values needs at least three entries, one per axis.
        float fx = xFilter.filter(values[0]);
        float fy = yFilter.filter(values[1]);
        float fz = zFilter.filter(values[2]);
        float fm = (float)Math.sqrt(
                (double) (fx * fx + fy * fy + fz * fz));
        // The gravity filter uses alpha 0.4, so subtracting its output keeps only fast changes in
        // magnitude.
        float f = fm - gravityFilter.filter(fm);
        f = averageFilter.filter(f);
        int sample_i = (int) (f * params.scale);
        ++sampleIndex;
        sampleIndex %= params.peakWindow;

        switch (peakValley.addSample(sample_i)) {
            case 1:
                // A peak counts only after a valley; valleyFound is cleared even when the gap is
                // too small, so each valley is used for at most one peak.
                if (valleyFound) {
                    if (peakValley.getPeakValue() - valleyValue >= params.minPeakGap) {
                        Logger.verbose(TAG, "Found one suspected step");
                        int steps = regularityFounder.countSteps(sampleTime);
                        // A count above 1 is the batch that first confirms the rhythm, so it also
                        // signals pattern detection; later single steps report the count only.
                        if (steps > 1) {
                            Logger.debug(TAG, "Found " + steps + " steps");
                            if (listener != null) {
                                Logger.debug(TAG, "===========Prepare to call onPatternRecognized");
                                listener.onPatternDetected(true);
                                listener.onStepCount(steps);
                            }
                        } else if (steps == 1) {
                            Logger.debug(TAG, "Found 1 step");
                            if (listener != null) {
                                listener.onStepCount(1);
                            }
                        }
                    }
                    valleyFound = false;
                }
                break;
            case 2:
                valleyFound = true;
                valleyValue = peakValley.getValleyValue();
                break;
        }
    }

    @Override
    public void setPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Classifies the time between step candidates and only reports steps once they form a steady
     * rhythm.
     */
    private class RegularityFounder {

        private int requiredSteps;
        private int stepCount;
        private int state;
        private double lastValue;
        private int outlierCount;
        private boolean first;

        RegularityFounder(int requiredSteps) {
            this.requiredSteps = requiredSteps;
            first = true;
        }

        private int classifyInterval(double value) {
            int interval;
            double diff = value - lastValue;
            // Times are in seconds: gaps from 0.2 to 2 are regular (0), longer gaps are 2, and
            // shorter or negative gaps are 1.
            if (diff <= 2 && diff >= 0.2) {
                interval = 0;
            } else if (diff > 2) {
                interval = 2;
            } else {
                interval = 1;
            }
            return interval;
        }

        int countSteps(double value) {
            // The first candidate only sets the reference time and counts as step 1.
            if (first) {
                state = 0;
                outlierCount = 0;
                stepCount = 1;
                lastValue = value;
                first = false;
                return 0;
            }

            int steps = 0;
            int futureState = state;
            int interval = classifyInterval(value);
            Logger.verbose(TAG, "Step state: " + interval);

            switch (state) {
                case 0:
                    if (interval == 0) {
                        ++stepCount;
                        Logger.debug(TAG, "Accumulate steps: " + stepCount);
                        // With requiredSteps 6, the first candidate plus five regular gaps returns
                        // 6 and enters state 1; any irregular gap resets the count to 0, so six
                        // more regular gaps are needed.
                        if (stepCount >= requiredSteps) {
                            steps = stepCount;
                            stepCount = 0;
                            Logger.debug(TAG, "Step pattern recognized!!");
                            futureState = 1;
                            outlierCount = 0;
                        }
                    } else {
                        stepCount = 0;
                    }
                    break;

                case 1:
                    if (interval == 0) {
                        steps = 1;
                        stepCount = 0;
                    } else {
                        // Short gaps add up across state 1 and are not cleared by regular ones;
                        // the fourth returns to state 0, and a gap over 2 s returns at once.
                        if (interval == 1) {
                            ++outlierCount;
                            if (outlierCount > 3) {
                                futureState = 0;
                                outlierCount = 0;
                                stepCount = 1;
                            }
                        } else {
                            futureState = 0;
                            outlierCount = 0;
                            stepCount = 1;
                        }
                    }
                    break;
            }
            // The reference time moves on every call, so a short gap also shifts the base for the
            // next interval.
            lastValue = value;
            state = futureState;
            return steps;
        }
    }
}
