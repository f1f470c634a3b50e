/*
 * Relays step counts from the shared MotionDetectorManager to registered step listeners and pace
 * notifiers while keeping a running total. The constructor starts the manager and hooks in an
 * internal pattern listener. Each recognized step count then flows through notifyListeners, which
 * adds it to the total and fans it out.
 */
package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;
import com.ixrovo.pedometer.coremodule.util.Logger;

import java.util.ArrayList;

/**
 * step count and pattern controller。
 */
public class StepNotifier {
    private MotionDetectorManager detectorManager;

    public StepNotifier(Context context, PedometerSettings mSettings) {
        detectorManager = MotionDetectorManager.getInstance(context);
        detectorManager.start();
        // patternListener is already set here because field initializers run before the
        // constructor body.
        detectorManager.registerPatternListener(patternListener);
    }

    private IPatternRecognizer.OnPatternListener patternListener = new IPatternRecognizer.OnPatternListener() {

        @Override
        public void onStepCount(int step) {
            notifyListeners(true, step);
        }

        @Override
        public void onPatternDetected(boolean isWalking) {
            Logger.debug("StepNotifier", "Step pattern recognized");
        }

    };

    private ArrayList<IStepListener> listeners = new ArrayList<IStepListener>();

    public void addListener(IStepListener stepListener) {
        // Duplicates are not filtered, so a listener added twice receives every step twice.
        listeners.add(stepListener);
    }

    public void addStepListener(IStepListener stepListener) {
        addListener(stepListener);
    }

    private ArrayList<PaceNotifier> paceNotifiers = new ArrayList<PaceNotifier>();

    public void addPaceNotifier(PaceNotifier paceNotifier) {
        paceNotifiers.add(paceNotifier);
    }

    private int steps = 0;

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Valid counts raise the total and reach step listeners before pace notifiers. Invalid counts
     * reach only the step listeners, through onInvalidStep, and leave the total unchanged.
     */
    public void notifyListeners(boolean isValid, int step) {
        if (isValid) {
            steps += step;
            for (IStepListener listener : listeners) {
                listener.onStep(step);
            }
            for (PaceNotifier paceNotifier : paceNotifiers) {
                paceNotifier.onStep(step);
            }
        } else {
            for (IStepListener listener : listeners) {
                listener.onInvalidStep(step);
            }
        }

    }

    public void onStepCount(int stepCount) {

    }
}
